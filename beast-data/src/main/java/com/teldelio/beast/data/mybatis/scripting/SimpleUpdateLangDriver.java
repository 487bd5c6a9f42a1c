/*
 * Declares a class with no fields or methods that extends only Object.
 */
package com.teldelio.beast.data.mybatis.scripting;

public class SimpleUpdateLangDriver {

}

/*
 * Declares an empty type with no fields or behavior.
 */
package com.teldelio.beast.comm.sms.maixun.dto;

public class SoapEnvelope {
}

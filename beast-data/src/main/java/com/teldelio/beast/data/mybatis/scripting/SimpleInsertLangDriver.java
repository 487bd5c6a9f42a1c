/*
 * Rewrites a MyBatis insert script that ends in an "of" clause into dynamic XML before passing it
 * to the XML driver. "of parameter" takes each property of the parameter type, or of its array
 * element type, that has both a getter and a setter. "of (a,b)" lists property names instead. Each
 * name becomes a backquoted snake_case column and a #{...} placeholder, and arrays and collections
 * get a foreach that inserts one row per element.
 */
package com.teldelio.beast.data.mybatis.scripting;

import com.google.common.base.CaseFormat;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.ibatis.mapping.SqlSource;
import org.apache.ibatis.scripting.LanguageDriver;
import org.apache.ibatis.scripting.xmltags.XMLLanguageDriver;
import org.apache.ibatis.session.Configuration;
import org.springframework.beans.BeanUtils;

/**
 * of parameter
 * of (id,name,sex)
 */
public class SimpleInsertLangDriver extends XMLLanguageDriver implements LanguageDriver {

    /**
     * Matches at the end of the script. The leading whitespace is part of the match and is
     * replaced too, and the greedy [\s\S]* runs to the last ")", so a list may span lines.
     */
    private final Pattern ofInsertPattern = Pattern.compile("\\sof(\\s+parameter|\\s*\\([\\s\\S]*\\))\\s*$");

    @Override
    public SqlSource createSqlSource(Configuration configuration, String script, Class<?> parameterType) {
        Matcher matcher = this.ofInsertPattern.matcher(script);
        if (matcher.find()) {
            // Trimmed so the token equals "parameter", and so a list group starts with "(" and
            // ends with ")" for the substring below.
            String group =  matcher.group(1).trim();
            boolean isArray = parameterType.isArray();
            boolean isCollection = Collection.class.isAssignableFrom(parameterType);
            boolean isParameterToken = "parameter".equals(group);
            List<String> fieldNames = Lists.newArrayList();
            if(isParameterToken){
                // A Collection class carries no element type, so there are no properties to read.
                if (isCollection){
                    throw new IllegalArgumentException("parameterType is Collection, not use parameter token");
                }
                PropertyDescriptor[] propertyDescriptors;
                if (isArray) {
                    propertyDescriptors = BeanUtils.getPropertyDescriptors(parameterType.getComponentType());
                }
                else {
                    propertyDescriptors = BeanUtils.getPropertyDescriptors(parameterType);
                }
                for (final PropertyDescriptor propertyDescriptor : propertyDescriptors) {
                    final Method readMethod = propertyDescriptor.getReadMethod();
                    final Method writeMethod = propertyDescriptor.getWriteMethod();
                    // Only properties with both accessors become columns, which drops "class": it
                    // has a getter but no setter.
                    if (readMethod == null || writeMethod == null) {
                        continue;
                    }
                    fieldNames.add(propertyDescriptor.getName());
                }
            }
            else {
                // Strips the parentheses, splits on commas and trims, so "( id, userName )" yields
                // id and userName.
                for (String token : Splitter.on(",").split(group.substring(1, group.length() -1))) {
                    fieldNames.add(token.trim());
                }
            }
            List<String> sqlFieldsNames = Lists.newArrayList();
            for (String fieldName : (fieldNames)) {
                // Placeholders keep the camelCase property name, while the column is converted, so
                // userName becomes user_name.
                String sqlFieldName =  CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, fieldName);
                sqlFieldsNames.add(sqlFieldName);
            }
            StringBuilder replaceScript = new StringBuilder();
            replaceScript.append("(");
            Joiner.on(",").appendTo(replaceScript, sqlFieldsNames.stream().map(item -> "`" + item + "`").iterator());
            replaceScript.append(") VALUES ");
            String prefix = null;
            // Each placeholder reads from the loop variable item, and the foreach collection name
            // is "array" for arrays and "list" otherwise.
            boolean isForeach = isArray || isCollection;
            if (isForeach) {
                if (isArray) {
                    replaceScript.append("<foreach item=\"item\" collection=\"array\" separator=\",\">");
                }
                else {
                    replaceScript.append("<foreach item=\"item\" collection=\"list\" separator=\",\">");
                }
                prefix = "item.";
            }
            replaceScript.append("( ");
            Iterator<String> parts = fieldNames.iterator();
            // Writes the first placeholder, then a comma before each later one, giving
            // "#{a},#{b}".
            if (parts.hasNext()) {
                replaceScript.append("#{");
                if (prefix != null) {
                    replaceScript.append(prefix);
                }
                replaceScript.append(parts.next());
                replaceScript.append("}");
                while (parts.hasNext()) {
                    replaceScript.append(",");
                    replaceScript.append("#{");
                    if (prefix != null) {
                        replaceScript.append(prefix);
                    }
                    replaceScript.append(parts.next());
                    replaceScript.append("}");
                }
            }
            replaceScript.append(")");
            if (isForeach) {
                replaceScript.append("</foreach>");
            }
            // For example, "INSERT INTO user of (id,userName)" with a User parameter becomes
            // "<script>INSERT INTO user(`id`,`user_name`) VALUES ( #{id},#{userName})</script>".
            // The <script> wrapper makes the XML driver parse tags such as foreach.
            script = "<script>" + matcher.replaceAll(replaceScript.toString()) + "</script>";
        }
        // A script without an "of" clause reaches the XML driver unchanged.
        return super.createSqlSource(configuration, script, parameterType);
    }
}

/*
 * Resolves controller method parameters marked with XYTokenValue from an "xy-token" string. The
 * name and annotation type go to the base resolver, and the overridden hooks report whether a
 * token is required, raise MissingXYTokenException when one is absent, and parse a present one
 * into the uid or the whole XYToken.
 */
package com.teldelio.beast.token.web;

import com.teldelio.beast.token.XYToken;
import com.teldelio.beast.token.support.XYTokenJwt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.ServletRequestBindingException;

/**
 * XYTokenArgumentResolver 令牌参数解析器
 *
 */
public class XYTokenArgumentResolver extends AbstractTokenArgumentResolver<XYTokenValue> {
    private static final Logger log = LoggerFactory.getLogger(XYTokenArgumentResolver.class);


    /**
     * One parser per resolver instance is reused for every parameter it resolves.
     */
    private XYTokenJwt.Parser parser = new XYTokenJwt.Parser();


    public XYTokenArgumentResolver() {
        super("xy-token", XYTokenValue.class);
    }

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // Unannotated parameters are left for other resolvers, whatever their type.
        return parameter.hasParameterAnnotation(XYTokenValue.class);
    }

    @Override
    public boolean isRequired(XYTokenValue annotation) {
        // Falls back to the annotation default, so a bare @XYTokenValue demands a token.
        return annotation.required();
    }

    @Override
    protected void handleMissingValue(MethodParameter parameter) throws MissingXYTokenException {
        // Always throws and never returns a fallback value.
        throw new MissingXYTokenException(parameter);
    }

    @Override
    protected Object resolveToken(MethodParameter parameter, String tokenString) throws ServletRequestBindingException {
        // Parsing happens before the type check, so even a Long parameter needs a token the parser
        // accepts.
        XYToken xyToken = parser.parse(tokenString);
        // A parameter declared as Long or long receives only the uid; any other declared type
        // receives the whole parsed XYToken.
        if (Long.class.isAssignableFrom(ClassUtils.resolvePrimitiveIfNecessary(parameter.getNestedParameterType()))) {
            return xyToken.getUid();
        }
        return xyToken;
    }


}

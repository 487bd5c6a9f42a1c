/*
 * Resolves controller parameters marked with XYTokenValue. isRequired reads the annotation's
 * required flag, and handleMissingValue throws MissingXYTokenException. resolveToken parses the
 * token string with XYTokenJwt.Parser and picks what to inject from the parameter's declared type.
 */
package com.teldelio.beast.web.resolver;

import com.teldelio.beast.token.XYToken;
import com.teldelio.beast.token.support.XYTokenJwt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.ServletRequestBindingException;

public class XYTokenArgumentResolver extends
        AbstractTokenArgumentResolver<XYTokenValue> {

    private static final Logger log = LoggerFactory
            .getLogger(XYTokenArgumentResolver.class);

    private XYTokenJwt.Parser parser = new XYTokenJwt.Parser();

    public XYTokenArgumentResolver() {
        // The "xy-token" name and the annotation type are handed to the superclass.
        super("xy-token", XYTokenValue.class);
    }

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // Only the annotation is checked, not the type, so every annotated parameter is claimed
        // here.
        return parameter.hasParameterAnnotation(XYTokenValue.class);
    }

    @Override
    public boolean isRequired(XYTokenValue annotation) {
        return annotation.required();
    }

    @Override
    protected void handleMissingValue(MethodParameter parameter)
            throws MissingXYTokenException {
        // This method only throws, so no value is produced for a missing token.
        throw new MissingXYTokenException(parameter);
    }

    @Override
    protected Object resolveToken(MethodParameter parameter, String tokenString)
            throws ServletRequestBindingException {
        // Parsing comes before the type check, so a Long parameter still needs the whole token to
        // parse.
        XYToken xyToken = parser.parse(tokenString);
        // Long, a subtype or a primitive long gets only the uid; any other type gets the XYToken
        // itself.
        if (Long.class.isAssignableFrom(ClassUtils.resolvePrimitiveIfNecessary(parameter.getNestedParameterType()))) {
            return xyToken.getUid();
        } else {
            return xyToken;
        }
    }

}

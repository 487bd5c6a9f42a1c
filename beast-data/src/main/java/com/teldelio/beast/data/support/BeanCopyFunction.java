/*
 * Maps an input bean to a new instance of an output class by copying matching properties with
 * Spring's BeanUtils. The output class is either passed in or, when omitted, resolved from the
 * second type argument that a subclass declares for BeanCopyFunction. Each apply call then creates
 * one new output instance and copies the input onto it.
 */
package com.teldelio.beast.data.support;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import org.springframework.beans.BeanUtils;
import org.springframework.data.util.ClassTypeInformation;
import org.springframework.data.util.TypeInformation;
import org.springframework.lang.NonNull;
import org.springframework.util.Assert;

public class BeanCopyFunction<I, O> implements Function<I, O> {

    protected final Class<O> entityClass;

    /**
     * Relies on a subclass that binds the type arguments, e.g. class UserCopy extends
     * BeanCopyFunction<UserDO, UserVO>, so index 1 resolves to UserVO.
     */
    public BeanCopyFunction() {
        this(null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public BeanCopyFunction(Class<O> clazz) {
        if (clazz == null) {
            Class<?> copyFunction = getClass();
            List<TypeInformation<?>> arguments = ClassTypeInformation.from(copyFunction)
                    .getRequiredSuperTypeInformation(BeanCopyFunction.class)
                    .getTypeArguments();
            clazz = (Class) resolveTypeParameter(arguments, 1, () -> String.format("Could not resolve Output type of %s!", copyFunction));
        }
        this.entityClass = clazz;
    }

    private static Class<?> resolveTypeParameter(List<TypeInformation<?>> arguments, int index,
                                                 Supplier<String> exceptionMessage) {
        // Index 1 is O; fewer arguments or a null entry raise IllegalArgumentException with the
        // supplied message.
        if (arguments.size() > index && arguments.get(index) != null) {
            return arguments.get(index).getType();
        }

        throw new IllegalArgumentException(exceptionMessage.get());
    }

    @NonNull
    private O newOutputInstance() {
        // instantiateClass needs a usable no-arg constructor, and each call yields a fresh object,
        // so outputs share no state.
        return BeanUtils.instantiateClass(this.entityClass);
    }

    @Override
    public O apply(I input) {
        O output = newOutputInstance();
        Assert.notNull(output, "BeanCopyFunction O Annotation require not null");
        // Copies readable input properties onto writable output properties with the same name and
        // an assignable type; the rest keep their constructor values.
        BeanUtils.copyProperties(input, output);
        return output;
    }
}

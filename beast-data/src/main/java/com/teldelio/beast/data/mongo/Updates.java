/*
 * Builds a Spring Data MongoDB Update that sets only the named properties of an object to their
 * current getter values. Properties are found by bean introspection of the runtime class, and
 * names that match no readable property are ignored.
 */
package com.teldelio.beast.data.mongo;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.util.Assert;

public class Updates {

    public static Update update(Object source, String... properties) {
        // Throws IllegalArgumentException when no property names are given.
        Assert.isTrue(properties != null && properties.length > 0, "property");
        Update update = new Update();
        List<String> propertiesList = Arrays.asList(properties);

        final PropertyDescriptor[] descriptors = BeanUtils.getPropertyDescriptors(source.getClass());
        for (final PropertyDescriptor descriptor : descriptors) {
            final String name = descriptor.getName();
            if (!"class".equals(name)) {
                final Method readMethod = descriptor.getReadMethod();
                if (readMethod != null && propertiesList.contains(name)) {
                    try {
                        if (!Modifier.isPublic(readMethod.getDeclaringClass().getModifiers())) {
                            // Needed for getters declared on non-public classes, whose reflective
                            // call would otherwise be refused.
                            readMethod.setAccessible(true);
                        }
                        Object value = readMethod.invoke(source);
                        // A null getter result still sets the field, to null.
                        update.set(name, value);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        // A getter that throws is printed, and its property is left out of the
                        // update.
                        e.printStackTrace();
                    }
                }
            }
        }
        return update;
    }

}

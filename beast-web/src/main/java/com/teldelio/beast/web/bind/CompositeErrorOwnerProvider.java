/*
 * Chains ErrorOwnerProvider instances: ofCode asks each one in list order and returns the first
 * non-null owner.
 */
package com.teldelio.beast.web.bind;

import com.teldelio.beast.data.message.IErrorOwner;

import java.util.List;

/**
 * Asks each provider in order; the first that answers wins.
 */
public class CompositeErrorOwnerProvider implements ErrorOwnerProvider {

    private final List<ErrorOwnerProvider> providers;

    public CompositeErrorOwnerProvider(List<ErrorOwnerProvider> providers) {
        this.providers = providers;
    }

    @Override
    public IErrorOwner ofCode(String errorCode) throws Throwable {
        // A provider that returns null or throws anything is passed over, so list order decides
        // which owner wins when several could answer.
        for (ErrorOwnerProvider provider : providers) {
            try {
                IErrorOwner owner = provider.ofCode(errorCode);
                if (owner != null) {
                    return owner;
                }
            } catch (Throwable ignored) {
                // the next provider is asked
            }
        }
        // Reached when the list is empty or no provider answered.
        throw new IllegalArgumentException("no error owner for code: " + errorCode);
    }
}

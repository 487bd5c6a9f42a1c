/*
 * Sends one Notify to a target URI through the Notifier and logs a warning if the call throws or
 * returns anything but SUCCESS; the result is never passed back to the caller.
 */
package com.teldelio.beast.payment.notify;

import com.teldelio.beast.payment.core.Notify;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class NotifyTask implements Runnable {
    
    private static final Logger log = LoggerFactory.getLogger(NotifyTask.class);

    private String target;
    private Notify notify;
    private Notifier notifier;

    public NotifyTask(String target, Notify notify) {
        this.target = target;
        this.notify = notify;
    }

    @Override
    public void run() {
        // Starts false, so a malformed target, an unset notifier or a null reply makes the catch
        // log the exception and then also log the failed warning.
        boolean success = false;
        try {
            URI uri = new URI(target);
            NotifyReturn resp = notifier.call(uri, notify);
            success = (resp.getResult() == NotifyResult.SUCCESS);
        } catch (Exception e) {
            log.warn("notify target: {} exception", target, e);
        }
        if (!success) {
            log.warn("notify target: {} failed", target);
        }
    }

    /**
     * Must be called before run, or the notifier call throws.
     */
    @Autowired
    public void setNotifier(Notifier notifier) {
        this.notifier = notifier;
    }

    
    
}

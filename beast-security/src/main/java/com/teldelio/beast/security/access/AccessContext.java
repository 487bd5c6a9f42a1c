/*
 * Holds the host, client operating system and remote socket address that access predicates test.
 */
package com.teldelio.beast.security.access;

import com.teldelio.beast.data.ua.OperatingSystem;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

import java.net.InetSocketAddress;

/**
 * The constructor is package-private, so code in other packages creates instances through the
 * builder.
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Getter
public class AccessContext {


    private String host;

    private OperatingSystem operatingSystem;

    private InetSocketAddress remoteAddress;

}

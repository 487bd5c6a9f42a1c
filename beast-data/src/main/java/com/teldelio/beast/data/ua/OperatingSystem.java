/*
 * Classifies a user-agent string into an operating system and its terminal type by
 * case-insensitive substring matching against each constant's comma-separated aliases.
 * parseUserAgent tries the constants in declaration order and returns the first match, so order
 * settles overlaps. Null or unmatched input falls back to UNKNOWN.
 */
package com.teldelio.beast.data.ua;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

public enum OperatingSystem {

    /**
     * Order matters: an agent containing both "android" and "linux" resolves to ANDROID because it
     * is checked first, and IOS likewise wins over MAC_OS_X for "like mac os x".
     */
    WINDOWS("Windows", "Windows", Terminal.PC),
    ANDROID("Android", "Android", Terminal.MOBILE),
    CHROME_OS("Chrome OS", "CrOS", Terminal.PC),
    IOS("iOS", "iPhone,like Mac OS x", Terminal.MOBILE),
    MAC_OS_X("Mac OS X", "Mac OS X,CFNetwork", Terminal.PC),
    MAC_OS("Mac OS", "Mac", Terminal.PC),
    LINUX("Linux", "Linux,CamelHttpStream", Terminal.PC),
    UNKNOWN_MOBILE("Unknown Mobile", "Mobile", Terminal.MOBILE),
    UNKNOWN_TABLET("Unknown tablet", "Tablet", Terminal.TABLET),
    UNKNOWN("Unknown", "", Terminal.UNKNOWN),
    ;

    private final String name;
    private final Set<String> aliases;
    private final Terminal terminal;

    OperatingSystem(String name, String alias, Terminal terminal) {
        this.name = name;
        String[] aliases = alias.split(",");
        // Aliases are lowercased once here so check only lowercases the agent, e.g. "Mac OS
        // X,CFNetwork" becomes {"mac os x", "cfnetwork"}.
        this.aliases = Arrays.stream(aliases).map(String::toLowerCase).collect(Collectors.toSet());
        this.terminal = terminal;
    }

    public boolean check(String agent) {
        // A null agent throws here, so parseUserAgent guards against null before calling.
        agent = agent.toLowerCase();
        for (String alias : aliases) {
            if (agent.contains(alias)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Jackson writes a constant as its display name, e.g. MAC_OS_X as "Mac OS X".
     */
    @JsonValue
    public String getName() {
        return name;
    }

    public Set<String> getAliases() {
        return aliases;
    }

    public Terminal getTerminal() {
        return terminal;
    }

    public static OperatingSystem parseUserAgent(String agent) {
        if (agent != null) {
            for (OperatingSystem operatingSystem : OperatingSystem.values()) {
                if (operatingSystem.check(agent)) {
                    return operatingSystem;
                }
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return name;
    }
}

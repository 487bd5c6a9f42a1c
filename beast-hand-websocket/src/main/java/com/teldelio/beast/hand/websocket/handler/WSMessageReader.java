/*
 * Holds the whole message in memory and walks it with one shared position. The constructor reads
 * the type and target, then the headers, and leaves the position at the body's first byte.
 * readLine advances that position, so parsing must finish before body() is used, and body() can be
 * called again without using up the bytes.
 */
package com.teldelio.beast.hand.websocket.handler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a push message: a first line "type target", header lines "Name: value" up to an empty
 * line, then the body as bytes. Lines end in \n; a trailing \r is dropped.
 */
public class WSMessageReader {

    private final byte[] bytes;

    private int position;

    private final String type;

    private final String target;

    private final Map<String, String> headers = new LinkedHashMap<>();

    public WSMessageReader(InputStream is) throws IOException {
        this.bytes = is.readAllBytes();
        String first = readLine();
        if (first == null || first.isBlank()) {
            throw new IOException("push message without a first line");
        }
        // Splits at the first run of whitespace, so "send room 1" gives type "send" and target
        // "room 1".
        String[] parts = first.trim().split("\\s+", 2);
        if (parts.length < 2) {
            throw new IOException("push message without a target: " + first);
        }
        this.type = parts[0];
        this.target = parts[1];
        String line;
        // Stops at an empty line or at end of input, so a message with no blank line simply has an
        // empty body.
        while ((line = readLine()) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                throw new IOException("malformed header line: " + line);
            }
            // Splitting at the first colon keeps later colons in the value; a repeated name keeps
            // its last value.
            headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
    }

    private String readLine() {
        if (position >= bytes.length) {
            return null;
        }
        int start = position;
        int end = start;
        while (end < bytes.length && bytes[end] != '\n') {
            end++;
        }
        // The position steps over the newline but never past the end, so a last line without \n
        // still ends the input.
        position = Math.min(end + 1, bytes.length);
        // A line of just \r\n shrinks to empty, so messages with CRLF line ends still stop their
        // headers at the blank line.
        if (end > start && bytes[end - 1] == '\r') {
            end--;
        }
        return new String(bytes, start, end - start, StandardCharsets.UTF_8);
    }

    public String type() {
        return type;
    }

    public String target() {
        return target;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public InputStream body() {
        return new ByteArrayInputStream(bytes, position, bytes.length - position);
    }
}

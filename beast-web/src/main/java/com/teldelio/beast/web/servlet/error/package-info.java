/**
 * Makes parameters, return values and fields in this package non-null by default unless marked
 * Nullable.
 */
@NonNullApi
@NonNullFields
package com.teldelio.beast.web.servlet.error;

import org.springframework.lang.NonNullApi;
import org.springframework.lang.NonNullFields;

/*
 * Holds a money amount as a long count of hundredths, so 12.34 is stored as 1234. The factories
 * convert a Number or a decimal string through BigDecimal and reject more than two decimal places
 * or values outside the bounds. Equality, hashing and the sign tests use the long directly, while
 * comparison, precision and text rebuild a BigDecimal with scale 2.
 */
package com.teldelio.beast.data.money;

import java.math.BigDecimal;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.javamoney.moneta.spi.MoneyUtils;

/**
 * 以分为单位存储金额
 *
 */
public class SimpleMoney implements Comparable<SimpleMoney> {

	private final long value;

    /** 小数位数 */
    public static final int SCALE = 2;

	/**
	 * Built from a long so that static setup never reaches the range check, which reads MIN_BD and
	 * MAX_BD before they are assigned. 1000000000000 hundredths is 10000000000.00.
	 */
	public static final SimpleMoney MAX_VALUE = new SimpleMoney(1000000000000L);
	private static final BigDecimal MAX_BD = MAX_VALUE.getBigDecimal();
	public static final SimpleMoney MIN_VALUE = new SimpleMoney(-1000000000000L);
	private static final BigDecimal MIN_BD = MIN_VALUE.getBigDecimal();

	private SimpleMoney(Number value) {
		Objects.requireNonNull(value, "Number is required.");
		this.value = getInternalNumber(value);
	}

	private SimpleMoney(long value) {
		this.value = value;
	}

	private long getInternalNumber(Number number) {
		BigDecimal bd = MoneyUtils.getBigDecimal(number);
		// Checks the BigDecimal's declared scale, so "1.500" is rejected even though its value
		// fits, while "1.50" and "1.5" pass.
		if (bd.scale() > SCALE) {
			throw new ArithmeticException(number + " can not be represented by this class, scale > 5");
		}
		if (bd.compareTo(MIN_BD) < 0) {
			throw new ArithmeticException("Overflow: " + number + " < " + MIN_BD);
		}
		if (bd.compareTo(MAX_BD) > 0) {
			throw new ArithmeticException("Overflow: " + number + " > " + MAX_BD);
		}
		// Both bounds are inclusive. Moving the point two places turns 12.34 into exactly 1234,
		// with no rounding.
		return bd.movePointRight(SCALE).longValue();
	}

	public static SimpleMoney of(Number value) {
		return new SimpleMoney(value);
	}

	public static SimpleMoney of(String value) {
		return new SimpleMoney(new BigDecimal(value));
	}

	public static SimpleMoney ofNullable(Number value) {
		// Returns null for null input instead of throwing as of does.
		return value == null ? null : of(value);
	}

	public static SimpleMoney ofNullable(String value) {
		return value == null ? null : of(value);
	}

	@Override
	public int compareTo(@Nonnull SimpleMoney o) {
		Objects.requireNonNull(o);
		return this.getBigDecimal().compareTo(o.getBigDecimal());
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		SimpleMoney that = (SimpleMoney) o;
		return value == that.value;
	}

	public BigDecimal getBigDecimal() {
		// Rebuilds the decimal with scale 2, so a stored 5 gives 0.05 and 0 gives 0.00.
		return BigDecimal.valueOf(value).movePointLeft(SCALE);
	}

	public boolean isZero() {
		return value == 0L;
	}

	public boolean isPositive() {
		return value > 0L;
	}

	public boolean isPositiveOrZero() {
		return value >= 0L;
	}

	public boolean isNegative() {
		return value < 0L;
	}

	public boolean isNegativeOrZero() {
		return value <= 0L;
	}

	public int scale() {
		return SCALE;
	}

	public int precision() {
		// 12.34 has precision 4.
		return this.getBigDecimal().precision();
	}

	public int signum() {
		if (value < 0L) return -1;
		else if (value == 0L) return 0;
		else return 1;
	}

	public boolean isLessThan() {
		throw new UnsupportedOperationException();
	}

	public boolean isLessThanOrEqualTo() {
		throw new UnsupportedOperationException();
	}

	public boolean isGreaterThan() {
		throw new UnsupportedOperationException();
	}

	public boolean isGreaterThanOrEqualTo() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Throws NullPointerException for a null amount, unlike equals.
	 */
	public boolean isEqualTo(SimpleMoney amount) {
		return this.value == amount.value;
	}

	@Override
	public String toString() {
		return getBigDecimal().toString();
	}

}

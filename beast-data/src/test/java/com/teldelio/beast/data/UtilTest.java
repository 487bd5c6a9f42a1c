/*
 * Spot checks for the data utilities: SimpleMoney scale and bounds, user-agent parsing into
 * OperatingSystem, mobile number checks and masking, Mongo updates built from named properties,
 * and BeanCopyFunction finding its output type.
 */
package com.teldelio.beast.data;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.teldelio.beast.data.money.SimpleMoney;
import com.teldelio.beast.data.mongo.Updates;
import com.teldelio.beast.data.support.BeanCopyFunction;
import com.teldelio.beast.data.ua.OperatingSystem;
import com.teldelio.beast.data.ua.Terminal;
import com.teldelio.beast.data.util.MobileUtils;

import java.math.BigDecimal;

import org.bson.Document;
import org.junit.jupiter.api.Test;

import lombok.Getter;
import lombok.Setter;

class UtilTest {

    @Getter
    @Setter
    public static class User {
        private String name;
        private Integer age;
    }

    @Getter
    @Setter
    public static class UserView {
        private String name;
    }

    @Test
    void simpleMoneyKeepsCentsWithinRange() {
        SimpleMoney money = SimpleMoney.of("12.3");
        // One decimal place is held at two, so "12.3" equals 12.30 built from a double.
        assertThat(money.getBigDecimal()).isEqualTo(new BigDecimal("12.30"));
        assertThat(money).isEqualTo(SimpleMoney.of(12.30)).isLessThan(SimpleMoney.of(13));
        assertThat(SimpleMoney.of(0).isZero()).isTrue();
        assertThat(SimpleMoney.of("-0.01").signum()).isEqualTo(-1);
        assertThat(SimpleMoney.ofNullable((String) null)).isNull();
        // A non-zero third decimal throws rather than rounding.
        assertThatThrownBy(() -> SimpleMoney.of("1.005")).isInstanceOf(ArithmeticException.class);
        // The range is closed at ten billion: 10000000000.00 equals MAX_VALUE, and one cent past
        // it on either side throws.
        assertThat(SimpleMoney.of("10000000000.00")).isEqualTo(SimpleMoney.MAX_VALUE);
        assertThatThrownBy(() -> SimpleMoney.of("10000000000.01")).isInstanceOf(ArithmeticException.class);
        assertThatThrownBy(() -> SimpleMoney.of("-10000000000.01")).isInstanceOf(ArithmeticException.class);
    }

    @Test
    void userAgentMatchesInDeclarationOrder() {
        // Android agents also contain Linux, so ANDROID must be tried before LINUX, and Mac OS X
        // before MAC_OS.
        assertThat(OperatingSystem.parseUserAgent("Mozilla/5.0 (Linux; Android 10; SM-G973F)")).isEqualTo(OperatingSystem.ANDROID);
        assertThat(OperatingSystem.parseUserAgent("Mozilla/5.0 (X11; Linux x86_64)")).isEqualTo(OperatingSystem.LINUX);
        assertThat(OperatingSystem.parseUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7)")).isEqualTo(OperatingSystem.MAC_OS_X);
        assertThat(OperatingSystem.parseUserAgent("Mozilla/5.0 (Macintosh; PPC Mac OS 9)")).isEqualTo(OperatingSystem.MAC_OS);
        // iPhone agents contain "like Mac OS X" yet must still resolve to a mobile terminal.
        assertThat(OperatingSystem.parseUserAgent("Mozilla/5.0 (iPhone; CPU iPhone OS 14_0 like Mac OS X)").getTerminal()).isEqualTo(Terminal.MOBILE);
        // null and agents with no known token both give UNKNOWN without throwing.
        assertThat(OperatingSystem.parseUserAgent(null)).isEqualTo(OperatingSystem.UNKNOWN);
        assertThat(OperatingSystem.parseUserAgent("curl/7.0")).isEqualTo(OperatingSystem.UNKNOWN);
    }

    @Test
    void mobileNumbersAreValidatedAndCovered() {
        // Eleven digits pass; a leading 2, a twelfth digit or null fail.
        assertThat(MobileUtils.validate("13812345678")).isTrue();
        assertThat(MobileUtils.validate("23812345678")).isFalse();
        assertThat(MobileUtils.validate("138123456789")).isFalse();
        assertThat(MobileUtils.validate(null)).isFalse();
        // By default the middle four digits are masked; with 2, only the two digits after the
        // first three are.
        assertThat(MobileUtils.cover("13812345678")).isEqualTo("138****5678");
        assertThat(MobileUtils.cover("13812345678", 2)).isEqualTo("138**345678");
    }

    @Test
    void updateSetsOnlyNamedProperties() {
        User user = new User();
        user.setName("ann");
        // Names with no matching property are dropped, while a property holding null is still set
        // to null.
        Document set = (Document) Updates.update(user, "name", "age", "missing").getUpdateObject().get("$set");
        assertThat(set).containsEntry("name", "ann").containsEntry("age", null).doesNotContainKey("missing");
        assertThatThrownBy(() -> Updates.update(user)).isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void beanCopyResolvesOutputTypeFromSubclass() {
        User user = new User();
        user.setName("bob");
        // The anonymous subclass fixes UserView as a type argument, which is what lets the no-arg
        // constructor find the output class.
        UserView view = new BeanCopyFunction<User, UserView>() { }.apply(user);
        assertThat(view.getName()).isEqualTo("bob");
        assertThat(new BeanCopyFunction<User, User>(User.class).apply(user).getName()).isEqualTo("bob");
        // Created directly, with no subclass and no class, the output type cannot be found, so the
        // constructor throws.
        assertThatThrownBy(() -> new BeanCopyFunction<User, UserView>()).isInstanceOf(IllegalArgumentException.class);
    }
}

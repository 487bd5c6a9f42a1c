/*
 * Runs SimpleInsertLangDriver through MyBatis: each script becomes a SqlSource for a parameter
 * type, which is then bound to a parameter to read the final SQL and its mappings. Whitespace runs
 * are collapsed before comparing, so only tokens and punctuation count.
 */
package com.teldelio.beast.data;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.teldelio.beast.data.mybatis.scripting.SimpleInsertLangDriver;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.session.Configuration;
import org.junit.jupiter.api.Test;

import lombok.Getter;
import lombok.Setter;

class SimpleInsertLangDriverTest {

    @Getter
    @Setter
    public static class Row {
        private Long id;
        private String userName;
    }

    private final SimpleInsertLangDriver driver = new SimpleInsertLangDriver();
    private final Configuration configuration = new Configuration();

    private BoundSql sql(String script, Class<?> type, Object parameter) {
        return driver.createSqlSource(configuration, script, type).getBoundSql(parameter);
    }

    @Test
    void namedColumnsBecomeSnakeCase() {
        BoundSql sql = sql("INSERT INTO t of (id, userName)", Row.class, new Row());
        // Each named property becomes a back-quoted snake_case column, userName giving user_name,
        // while the mappings keep the property names.
        assertThat(sql.getSql().replaceAll("\\s+", " ")).isEqualTo("INSERT INTO t(`id`,`user_name`) VALUES ( ?,?)");
        assertThat(sql.getParameterMappings()).extracting("property").containsExactly("id", "userName");
    }

    @Test
    void parameterTokenTakesReadWriteProperties() {
        // The parameter keyword takes Row's properties that have both a getter and a setter, so it
        // gives the same columns as naming them.
        BoundSql sql = sql("INSERT INTO t of parameter", Row.class, new Row());
        assertThat(sql.getSql().replaceAll("\\s+", " ")).isEqualTo("INSERT INTO t(`id`,`user_name`) VALUES ( ?,?)");
    }

    @Test
    void arraysAndCollectionsInsertOneRowEach() {
        Row[] rows = {new Row(), new Row()};
        // The array is read from the "array" key and the list from "list"; each element adds one
        // more group after a comma.
        BoundSql array = sql("INSERT INTO t of parameter", Row[].class, Map.of("array", rows));
        assertThat(array.getSql().replaceAll("\\s+", " ")).isEqualTo("INSERT INTO t(`id`,`user_name`) VALUES ( ?,?) , ( ?,?)");
        BoundSql list = sql("INSERT INTO t of (id)", List.class, Map.of("list", List.of(new Row(), new Row())));
        assertThat(list.getSql().replaceAll("\\s+", " ")).isEqualTo("INSERT INTO t(`id`) VALUES ( ?) , ( ?)");
        // A bare empty List where a map with a list entry is expected ends in
        // IllegalArgumentException.
        assertThatThrownBy(() -> sql("INSERT INTO t of parameter", List.class, List.of()))
                .isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void scriptsWithoutTheClauseAreLeftAlone() {
        // Without the "of" clause the script is parsed as ordinary MyBatis, and #{id} still
        // becomes a plain placeholder.
        assertThat(sql("DELETE FROM t WHERE id = #{id}", Row.class, new Row()).getSql()).isEqualTo("DELETE FROM t WHERE id = ?");
    }
}

/*
 * Registers a SimpleMoney serializer and deserializer. Register the module with an ObjectMapper so
 * that SimpleMoney fields are written and read through them.
 */
package com.teldelio.beast.data.money.jackson;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.teldelio.beast.data.money.SimpleMoney;
import com.teldelio.beast.data.money.jackson.deser.SimpleMoneyDeserializer;
import com.teldelio.beast.data.money.jackson.ser.SimpleMoneySerializer;

public class MoneyModule extends SimpleModule {

    public MoneyModule() {
        // Reports an unknown module version.
        super(Version.unknownVersion());
        addDeserializer(SimpleMoney.class, new SimpleMoneyDeserializer());
        addSerializer(SimpleMoney.class, new SimpleMoneySerializer());
    }

}

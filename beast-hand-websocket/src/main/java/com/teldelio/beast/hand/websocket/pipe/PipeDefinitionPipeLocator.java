/*
 * Turns a stored pipe definition into a live Pipe on request. getPipeByKey pulls every definition
 * from the definition locator and picks the first whose key matches. It then finds the factory
 * registered under the definition's type, resolves each argument as an expression against the bean
 * factory, binds the results onto a fresh config and has the factory build the pipe. Spring must
 * inject the bean factory and then call afterPropertiesSet before any lookup, since argument
 * resolution and binding use the bean factory and the validator.
 */
package com.teldelio.beast.hand.websocket.pipe;

import com.google.common.collect.Maps;
import com.teldelio.beast.hand.websocket.pipe.factory.PipeFactory;
import com.teldelio.beast.core.support.ConfigurationUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.expression.BeanFactoryResolver;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.lang.NonNull;
import org.springframework.validation.Validator;

import reactor.core.publisher.Mono;

public class PipeDefinitionPipeLocator implements BeanFactoryAware, InitializingBean, PipeLocator {

    private static final Logger log = LoggerFactory.getLogger(PipeDefinitionPipeLocator.class);

    private final Map<String, PipeFactory> factoryMap = Maps.newLinkedHashMap();

    private final PipeDefinitionLocator pipeDefinitionLocator;

    private final SpelExpressionParser parser = new SpelExpressionParser();

    private BeanFactory beanFactory;

    private Validator validator;

    public PipeDefinitionPipeLocator(PipeDefinitionLocator pipeDefinitionLocator, List<PipeFactory> pipeFactories) {
        this.pipeDefinitionLocator = pipeDefinitionLocator;

        // init factories
        initFactories(pipeFactories);
    }

    private void initFactories(List<PipeFactory> pipeFactories) {
        pipeFactories.forEach(factory -> {
            String key = factory.name();
            // A later factory whose name() equals an earlier one replaces it in the map.
            factoryMap.put(key, factory);
        });
    }

    @Override
    public Mono<Pipe> getPipeByKey(String key) {
        // Each call fetches the definitions afresh and builds a new Pipe. No match gives an empty
        // Mono, and an exception thrown during conversion becomes the Mono's error signal.
        return pipeDefinitionLocator.getPipeDefinitions()
                .filter(d -> Objects.equals(d.getKey(), key))
                .next()
                .map(this::convertToPipe);
    }

    private Pipe convertToPipe(PipeDefinition definition) {
        String type = definition.getType();

        PipeFactory factory = factoryMap.get(type);
        if (factory == null) {
            throw new IllegalArgumentException("Unable to find PipeFactory with type " + type);
        }

        String name = definition.getName();
        Map<String, String> args = definition.getArgs();
        log.info("pipe apply key:{} type:{} args:{}", name, type, args);

        Map<String, Object> properties = normalize(args);
        Object config = factory.newConfig();
        ConfigurationUtils.bind(config, properties,
                "", definition.getName(), validator);

        return factory.apply(config);
    }

    private Map<String, Object> normalize(Map<String, String> args) {
        Map<String, Object> map = Maps.newHashMap();
        for (Map.Entry<String, String> entry : args.entrySet()) {
            String key = entry.getKey();
            // Each raw string is evaluated as an expression that may reference beans, so the bound
            // values can be objects rather than plain strings.
            Object value = ConfigurationUtils.getValue(parser, new BeanFactoryResolver(beanFactory), entry.getValue());
            map.put(key, value);
        }
        return map;
    }

    @Override
    public void setBeanFactory(@NonNull BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

    @Override
    public void afterPropertiesSet() {
        // Spring calls this after setBeanFactory, so beanFactory is set here; getBean throws if no
        // Validator bean exists.
        validator = beanFactory.getBean(Validator.class);
    }
}

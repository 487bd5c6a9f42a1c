package com.teldelio.beast.hand.config.server.controller;

import com.teldelio.beast.hand.config.server.configuration.BizErrors;
import com.teldelio.beast.hand.config.server.domain.PipeDefinition;
import com.teldelio.beast.hand.config.server.repository.PipeDefinitionRepository;
import com.teldelio.beast.data.message.Return;
import com.teldelio.beast.data.message.Returns;

import java.time.Instant;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(PipeDefinitionController.API)
public class PipeDefinitionController {

    static final String API = "/api/pipes";

    private PipeDefinitionRepository principalRepository;

    @Autowired
    public PipeDefinitionController(PipeDefinitionRepository principalRepository) {
        this.principalRepository = principalRepository;
    }

    /**
     * Unpaged only when the request carries no paging parameters (see PageableConfiguration); then
     * the whole collection is returned as a list, not a Page.
     */
    @GetMapping
    public Return list(Pageable pageable) {
        if (pageable.isPaged()) {
            Page<PipeDefinition> page = principalRepository.findAll(pageable);
            return Returns.ok(page);
        }
        return Returns.ok(principalRepository.findAll());
    }

    @GetMapping(value = "/{id}")
    public Return get(
            @PathVariable String id
    ) {
        Optional<PipeDefinition> optional = principalRepository.findById(id);
        // A missing id raises the invalid-definition error instead of returning null.
        PipeDefinition principal = optional.orElseThrow(BizErrors.HAND_ERR_PIPE_DEFINITION_INVALID::toException);
        return Returns.ok(principal);
    }

    /**
     * An upsert despite the name: the path id becomes the key, and the createAt set here is stored
     * only when no document with that key exists.
     */
    @PostMapping(value = "/{id}")
    public Return insert(
            @PathVariable String id,
            @Validated @RequestBody PipeDefinition principal
    ) {
        principal.setKey(id);
        principal.setCreateAt(Instant.now());
        principalRepository.patch(principal);
        return Returns.ok();
    }

    @DeleteMapping(value = "/{id}")
    public Return delete(
            @PathVariable String id
    ) {
        // Unknown ids return the invalid-definition error instead of succeeding silently.
        if (!principalRepository.existsById(id)) {
            return BizErrors.HAND_ERR_PIPE_DEFINITION_INVALID.toReturn();
        }
        principalRepository.deleteById(id);
        return Returns.ok();
    }

}

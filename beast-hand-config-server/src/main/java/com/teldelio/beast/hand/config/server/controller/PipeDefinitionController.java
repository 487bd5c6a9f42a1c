/*
 * Exposes REST endpoints under /api/pipes to list, fetch, create-or-update and delete pipe
 * definitions stored in Mongo through PipeDefinitionRepository. Listing is paged only when the
 * request sends paging parameters. Writes go through the repository's custom patch upsert rather
 * than save, so a POST to an existing key updates that document in place.
 */
package com.teldelio.beast.hand.config.server.controller;

import com.teldelio.beast.hand.config.server.configuration.BizErrors;
import com.teldelio.beast.hand.config.server.domain.PipeDefinition;
import com.teldelio.beast.hand.config.server.repository.PipeDefinitionRepository;
import com.teldelio.beast.data.message.Return;
import com.teldelio.beast.data.message.Returns;

import java.time.Instant;

import org.springframework.beans.factory.annotation.Autowired;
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

    /**
     * Package-visible constant so that the class-level request mapping can refer to it.
     */
    static final String API = "/api/pipes";

    private PipeDefinitionRepository pipeDefinitionRepository;

    @Autowired
    public PipeDefinitionController(PipeDefinitionRepository pipeDefinitionRepository) {
        this.pipeDefinitionRepository = pipeDefinitionRepository;
    }

    @GetMapping
    public Return list(Pageable pageable) {
        // Unpaged is the configured fallback, so a request without page or size gets the full list
        // rather than a Page.
        if (pageable.isPaged()) {
            return Returns.ok(pipeDefinitionRepository.findAll(pageable));
        }
        return Returns.ok(pipeDefinitionRepository.findAll());
    }

    @GetMapping(value = "/{id}")
    public Return get(
            @PathVariable String id
    ) {
        // A missing id throws the pipe-invalid error's exception instead of returning it, which
        // leaves the response to the error handling.
        return Returns.ok(pipeDefinitionRepository.findById(id).orElseThrow(BizErrors.HAND_ERR_PIPE_DEFINITION_INVALID::toException));
    }

    @PostMapping(value = "/{id}")
    public Return insert(
            @PathVariable String id,
            @Validated @RequestBody PipeDefinition pipeDefinition
    ) {
        // The path id replaces any key in the body, and patch matches on key, so the path decides
        // which document is created or updated.
        pipeDefinition.setKey(id);
        // patch writes createAt only when the upsert inserts, so on later POSTs to the same id
        // this new timestamp is dropped and the first one stays.
        pipeDefinition.setCreateAt(Instant.now());
        pipeDefinitionRepository.patch(pipeDefinition);
        return Returns.ok();
    }

    @DeleteMapping(value = "/{id}")
    public Return delete(
            @PathVariable String id
    ) {
        // An unknown id returns the pipe-invalid error as a normal response rather than throwing,
        // unlike get.
        if (!pipeDefinitionRepository.existsById(id)) {
            return BizErrors.HAND_ERR_PIPE_DEFINITION_INVALID.toReturn();
        }
        pipeDefinitionRepository.deleteById(id);
        return Returns.ok();
    }

}

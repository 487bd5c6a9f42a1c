/*
 * Provides the same list, get, upsert and delete endpoints as the pipe controller, under
 * /api/ws-routes, for WSRouteDefinition documents. The body is validated against the entity's
 * constraints, so a missing env or a blank host or target is rejected before the repository is
 * reached.
 */
package com.teldelio.beast.hand.config.server.controller;

import com.teldelio.beast.hand.config.server.configuration.BizErrors;
import com.teldelio.beast.hand.config.server.domain.WSRouteDefinition;
import com.teldelio.beast.hand.config.server.repository.WSRouteDefinitionRepository;
import com.teldelio.beast.data.message.Return;
import com.teldelio.beast.data.message.Returns;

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
@RequestMapping("/api/ws-routes")
public class WSRouteDefinitionController {

    private WSRouteDefinitionRepository wsRouteDefinitionRepository;

    @Autowired
    public WSRouteDefinitionController(WSRouteDefinitionRepository wsRouteDefinitionRepository) {
        this.wsRouteDefinitionRepository = wsRouteDefinitionRepository;
    }

    @GetMapping
    public Return list(Pageable pageable) {
        // Without page or size, the unpaged fallback applies and the whole collection is returned
        // as a list.
        if (pageable.isPaged()) {
            return Returns.ok(wsRouteDefinitionRepository.findAll(pageable));
        }
        return Returns.ok(wsRouteDefinitionRepository.findAll());
    }

    @GetMapping(value = "/{id}")
    public Return get(
            @PathVariable String id
    ) {
        // Throws the route-invalid error's exception when no document has this id.
        return Returns.ok(wsRouteDefinitionRepository.findById(id).orElseThrow(BizErrors.HAND_ERR_WSROUTE_DEFINITION_INVALID::toException));
    }

    @PostMapping(value = "/{id}")
    public Return insert(
            @PathVariable String id,
            @Validated @RequestBody WSRouteDefinition wsRouteDefinition
    ) {
        // The path id replaces the body's id, and patch matches on id, so repeated POSTs update
        // the same document. No timestamp is set here, so createAt and modifyAt are whatever the
        // body carried.
        wsRouteDefinition.setId(id);
        wsRouteDefinitionRepository.patch(wsRouteDefinition);
        return Returns.ok();
    }

    @DeleteMapping(value = "/{id}")
    public Return delete(
            @PathVariable String id
    ) {
        // An unknown id returns the route-invalid error as a response rather than throwing.
        if (!wsRouteDefinitionRepository.existsById(id)) {
            return BizErrors.HAND_ERR_WSROUTE_DEFINITION_INVALID.toReturn();
        }
        wsRouteDefinitionRepository.deleteById(id);
        return Returns.ok();
    }

}

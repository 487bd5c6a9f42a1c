/*
 * Handles requests forwarded to the error path, which resolves from server.error.path, then
 * error.path, then /error. Both handlers read the map produced by the configured ErrorAttributes.
 * errorHtml copies the status onto the response and renders the view named error, while error
 * wraps the code and message in a Return. Requests that accept HTML reach errorHtml through its
 * produces condition; all others reach error.
 */
package com.teldelio.beast.web.servlet.error;

import com.teldelio.beast.data.message.ErrorInfo;
import com.teldelio.beast.data.message.Return;
import com.teldelio.beast.data.message.Returns;
import com.teldelio.beast.data.message.StandardErrors;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.boot.autoconfigure.web.ErrorProperties;
import org.springframework.boot.autoconfigure.web.servlet.error.AbstractErrorController;
import org.springframework.boot.autoconfigure.web.servlet.error.ErrorViewResolver;
import org.springframework.boot.web.error.ErrorAttributeOptions;
import org.springframework.boot.web.servlet.error.ErrorAttributes;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * Error path controller: an HTML request gets the "error" view, any other a JSON Return whose
 * error carries the code and message.
 */
@Controller
@RequestMapping("${server.error.path:${error.path:/error}}")
public class BeastErrorController extends AbstractErrorController {

    private final ErrorProperties errorProperties;

    public BeastErrorController(ErrorAttributes errorAttributes, ErrorProperties errorProperties,
                                List<ErrorViewResolver> errorViewResolvers) {
        super(errorAttributes, errorViewResolvers);
        this.errorProperties = errorProperties;
    }

    @RequestMapping(produces = MediaType.TEXT_HTML_VALUE)
    public ModelAndView errorHtml(HttpServletRequest request, HttpServletResponse response) {
        // getStatus reads the servlet error status attribute and falls back to 500 when it is
        // absent.
        response.setStatus(getStatus(request).value());
        return new ModelAndView("error", getErrorAttributes(request, ErrorAttributeOptions.defaults()));
    }

    @RequestMapping
    @ResponseBody
    public Return<?> error(HttpServletRequest request) {
        Map<String, Object> attributes = getErrorAttributes(request, ErrorAttributeOptions.defaults());
        Object code = attributes.get("error");
        // When no code was left on the request, the body falls back to SERVICE_INTERNAL_ERROR's
        // code; the message may still be null.
        if (code == null) {
            code = StandardErrors.SERVICE_INTERNAL_ERROR.getErrorCode();
        }
        // The message attribute is cast to String, so it must be a String or null.
        return Returns.error(new ErrorInfo(code.toString(), (String) attributes.get("message")));
    }

    @Override
    public String getErrorPath() {
        // Returns the path held by the injected ErrorProperties.
        return errorProperties.getPath();
    }
}

/*
 * Wraps the event endpoints of the remote API: it lists events, fetches one, marks a module of an
 * event as done and creates an event. Query maps keyed by request enums are turned into a query
 * string by QueryString.fromMap, and bodies are converted to JSON object nodes with Jackson. Calls
 * go through the shared AbstractUnpaConnection with the caller's Token. Each method absorbs a
 * different set of exceptions, logging them and returning null (or false), so callers must check
 * which exceptions each signature still declares.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import me.velmevex.library.entity.Event;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.RequestExecuteModule;
import me.velmevex.library.entity.request.RequestPostEvent;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.entity.request.type.RequestGetEvent;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;

public class EventManager {
  private static final String TAG = EventManager.class.getSimpleName();

  private static EventManager instance;

  private EventManager() {
  }

  public static EventManager getInstance() {

    if (EventManager.instance == null) {
      EventManager.instance = new EventManager();
    }

    return EventManager.instance;
  }

  /**
   * Returns the GetResult of Event for GET /events with params as the query string. NotFound and
   * Unauthorized are logged and give null; BadRequest propagates.
   */
  public GetResult<Event> getEvents(Token token, Map<RequestGetDefault, Object> params) throws NetworkErrorException, ValidateTokenException, BadRequestException {
    try {
      return AbstractUnpaConnection.getInstance().getResponseResult(
        AbstractSecurity.HttpMethodName.GET,
        String.format("/events"),
        QueryString.fromMap(params),
        null,
        Event.class,
        token
      );
    } catch (NotFoundException e) {
      LogManager.debugErrorHandling(TAG, "getEvents", "", e);
    } catch (UnauthorizedException e) {
      LogManager.debugErrorHandling(TAG, "getEvents", "", e);
    }

    return null;
  }

  /**
   * Fetches one event by uuid with optional query params. Here BadRequest and Unauthorized give
   * null, while NotFound propagates, the reverse of getEvents for NotFound.
   */
  public Event get(Token token, String eventUuid, Map<RequestGetEvent, Object> params) throws NetworkErrorException, ValidateTokenException, NotFoundException {
    try {
      return AbstractUnpaConnection.getInstance().getResponseSingleInstance(
        AbstractSecurity.HttpMethodName.GET,
        String.format("/events/%s", eventUuid),
        QueryString.fromMap(params),
        null,
        Event.class,
        token
      );
    } catch (UnauthorizedException e) {
      LogManager.debugErrorHandling(TAG, "get", "", e);
    } catch (BadRequestException e) {
      LogManager.debugErrorHandling(TAG, "get", "", e);
    }

    return null;
  }

  /**
   * POSTs the request body to the event's done-module path for the given module and returns the
   * success flag. Because the return type is primitive, a caught NotFound maps to false, not null.
   */
  public boolean executeModule(Token token, String eventUuid, String moduleUuid, RequestExecuteModule body) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {

    ObjectNode bodyNode = new ObjectMapper().convertValue(body, ObjectNode.class);

    try {
      return AbstractUnpaConnection.getInstance().getResponse(
        AbstractSecurity.HttpMethodName.POST,
        String.format("/events/%s/done-module/%s", eventUuid, moduleUuid),
        null,
        bodyNode,
        token
      ).getSuccess();
    } catch (NotFoundException e) {
      LogManager.debugErrorHandling(TAG, "executeModule", "", e);
      return false;
    }
  }

  /**
   * Creates an event from requestPostEvent and returns the success flag. Only NotFound is absorbed
   * (to null); Unauthorized and BadRequest reach the caller.
   */
  public Boolean post(Token token, RequestPostEvent requestPostEvent) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException {
    ObjectNode bodyNode = new ObjectMapper().convertValue(requestPostEvent, ObjectNode.class);

    try {
      return AbstractUnpaConnection.getInstance().getResponse(
        AbstractSecurity.HttpMethodName.POST,
        String.format("/events"),
        null,
        bodyNode,
        token
      ).getSuccess();
    } catch (NotFoundException e) {
      LogManager.debugErrorHandling(TAG, "post", "", e);
      return null;
    }
  }
}

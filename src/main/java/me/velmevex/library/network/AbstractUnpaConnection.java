/*
 * Defines the contract for sending an HTTP request (method, host, path, JSON body and token) and
 * turning the reply into one of four results: a typed result, a single object, a raw response or a
 * downloaded file. Each operation also has an overload that takes a list of files. Callers get the
 * shared object through getInstance, which lazily builds an UnpaConnection, and may chain
 * withReadTimeOut before making a request. Both timeouts are static, so one setting holds for
 * every caller until the next getInstance call resets the read timeout.
 */
package me.velmevex.library.network;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.network.result.UnpaResponse;
import me.velmevex.library.security.AbstractSecurity;

public abstract class AbstractUnpaConnection {
    /**
     * Timeouts are in milliseconds: 2000 gives two seconds to connect and 60000 gives one minute
     * to read. Because they are static, every subclass and every caller shares them.
     */
    protected static int CONNECTION_TIME_OUT = 2000;
    protected static int READ_TIME_OUT = 60000;
    private static AbstractUnpaConnection instance;

    public static AbstractUnpaConnection getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (instance == null) {
            instance = new UnpaConnection();
        }
        // Every caller starts with the default read timeout; withReadTimeOut overrides it per use
        READ_TIME_OUT = 60000;
        return instance;
    }

    /**
     * Sets the shared read timeout and returns this, so a request call can follow in the same
     * chain. It must come after getInstance, because getInstance puts the value back to 60000.
     */
    public AbstractUnpaConnection withReadTimeOut(int timeOut) {
        AbstractUnpaConnection.READ_TIME_OUT = timeOut;
        return this;
    }

    public abstract <T> GetResult<T> getResponseResult(AbstractSecurity.HttpMethodName method, String host, String path, JsonNode body, Class<T> clazz, Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException;

    public abstract <T> T getResponseSingleInstance(AbstractSecurity.HttpMethodName method, String host, String path, JsonNode body, Class<T> clazz, Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException;

    public abstract UnpaResponse getResponse(AbstractSecurity.HttpMethodName method, String host, String path, JsonNode body, Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException;

    public abstract File download(AbstractSecurity.HttpMethodName method, String host, String path, JsonNode body, Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException;


    /**
     * The overloads that carry files also declare FileNotFoundException, except for the download
     * overload at the end.
     */
    public abstract <T> GetResult<T> getResponseResult(AbstractSecurity.HttpMethodName method, String host, String path, JsonNode body, Class<T> clazz, Token token, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, FileNotFoundException;

    public abstract <T> T getResponseSingleInstance(AbstractSecurity.HttpMethodName method, String host, String path, JsonNode body, Class<T> clazz, Token token, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, FileNotFoundException;

    public abstract UnpaResponse getResponse(AbstractSecurity.HttpMethodName method, String host, String path, JsonNode body, Token token, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, FileNotFoundException;

    public abstract File download(AbstractSecurity.HttpMethodName method, String host, String path, JsonNode body, Token token, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException;

}

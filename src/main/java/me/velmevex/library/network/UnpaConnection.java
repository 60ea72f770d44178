/*
 * Sends HTTP requests to JobDef.END_POINT and turns the replies into UnpaResponse objects, typed
 * results or downloaded files. When a token is given, each request is signed with an HMAC
 * Authorization header. The public getResponse, getResponseResult and getResponseSingleInstance
 * overloads all pass through the private get. That method picks the JSON or the multipart connect
 * depending on whether a file list was passed, then reads the body and wraps it with the status
 * code. getResponse turns 400, 401 and 404 into exceptions; a 401 with the expired-token code
 * instead calls refreshToke, stores the new token through the manager protocol and retries the
 * request once. Setup failures are logged with the request details and rethrown as
 * NetworkErrorException, while FileNotFoundException from the multipart path passes through
 * unwrapped.
 */
package me.velmevex.library.network;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.def.JobDef;
import me.velmevex.library.entity.request.RequestAuthorizeByEmail;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.ExceptionCode;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.FileManager;
import me.velmevex.library.network.manager.ManagerFactory;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.network.result.UnpaResponse;
import me.velmevex.library.network.result.UnpaResultException;
import me.velmevex.library.security.AbstractSecurity.HttpMethodName;
import me.velmevex.library.security.DefaultRequest;
import me.velmevex.library.security.HMACSecurity;
import me.velmevex.library.security.util.HttpUtils;
import me.velmevex.library.security.util.Utilities;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.TextUtils;

/**
 * Builds on AbstractUnpaConnection, which supplies the CONNECTION_TIME_OUT and READ_TIME_OUT used
 * by both connect overloads.
 */
public class UnpaConnection extends AbstractUnpaConnection {

	private static final String TAG = UnpaConnection.class.getSimpleName();

	/**
	 * Opens a connection for a JSON request, sets its headers and signature, and writes the body;
	 * by the time it returns, the body has been sent but the response has not been read.
	 */
	protected HttpURLConnection connect(HttpMethodName method, String path, String queryString, JsonNode body, Token token) throws NetworkErrorException {
		HttpURLConnection connection= null;
		String encodedPath;
		try {
			URL url;
			if(!TextUtils.isEmpty(queryString)){
				// Each &-separated pair is split only at its first '=', so "b=x=y" keeps "x=y" as
				// the value to encode. Only values are URL-encoded, not keys. A pair with no '='
				// leaves no value and fails here, ending as NetworkErrorException.
				String[] queryStr = queryString.split("&");
				String encodedQueryString = "";
				for(String query : queryStr){
					String[] queryItem = query.split("=", 2);
					encodedQueryString = String.format("%s&%s=%s", encodedQueryString, queryItem[0], HttpUtils.urlEncode(queryItem[1], false));
				}
				// The format call puts '&' in front of every pair, so the loop result always
				// starts with '&', e.g. "&a=1&b=2"; dropping the first character gives "a=1&b=2".
				encodedQueryString = encodedQueryString.substring(1, encodedQueryString.length());
				encodedPath = new StringBuilder(String.valueOf(JobDef.END_POINT)).append(path).append("?").append(encodedQueryString).toString();
				url = new URL(encodedPath);
			}else{
				url = new URL(new StringBuilder(String.valueOf(JobDef.END_POINT)).append(path).toString());
			}

			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod(method.toString());
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setConnectTimeout(CONNECTION_TIME_OUT);
			connection.setReadTimeout(READ_TIME_OUT);
			connection.setRequestProperty("Connection", "Keep-Alive");
			// With a manager protocol, the Accept header carries its version, app version,
			// platform and app type, and Accept-Language is set; without one, a fixed Accept value
			// is used and Accept-Language is left out.
			if(ManagerFactory.getInstance().getManagerProtocol() != null) {
				connection.setRequestProperty("Accept-Language",ManagerFactory.getInstance().getManagerProtocol().getLanguage().toString());
				connection.setRequestProperty("Accept", String.format("application/json;version=%s;app-version=%s;platform=%s;app-type=%s",
						ManagerFactory.getInstance().getManagerProtocol().getVersion(),
						ManagerFactory.getInstance().getManagerProtocol().getAppVersion(),
						ManagerFactory.getInstance().getManagerProtocol().getPlatform().toString(),
						ManagerFactory.getInstance().getManagerProtocol().getAppType().toString()));
			} else {
				connection.setRequestProperty("Accept", "application/json;version=2.992;platform=android;app-type=sns");
			}
			// The signature is computed from the raw, unencoded query string and the JSON body,
			// not from the encoded URL built above. With a null token no Authorization header is
			// added.
			String authorization = createAuthenticated(method, JobDef.END_POINT, path, queryString, body, token);
			if(authorization != null) connection.setRequestProperty("Authorization", authorization);

			if(body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				connection.setRequestProperty("TDCProjectKey","YOUR_TDC_PROJECT_KEY");

				String bodyStr = body.toString();

				// Content-Length counts UTF-8 bytes, not characters, so a body containing "é"
				// counts two bytes for that one character.
				connection.setRequestProperty("Content-Length", String.valueOf(bodyStr.getBytes("utf-8").length));
				PrintWriter printWriter = new PrintWriter(connection.getOutputStream());
				printWriter.print(bodyStr);
				printWriter.close();
			}
		} catch (Exception e) {
			try {
				LogManager.debugErrorHandling(TAG, "get", String.format("method: %s, path: %s, queryString: %s, body: %s, token: %s",
						method.toString(),
						path,
						queryString,
						body != null ? new ObjectMapper().writeValueAsBytes(body) : "",
						token != null ? new ObjectMapper().writeValueAsBytes(token) : ""), e);
			} catch (JsonProcessingException e1) {
				LogManager.debugErrorHandling(TAG, "get", String.format("method: %s, path: %s, queryString: %s, body: %s, token: %s",
						method.toString(),
						path,
						queryString,
						"",
						""), e);
			}
			// Callers get a NetworkErrorException with a null message; the original cause appears
			// only in the log.
			throw new NetworkErrorException(null);
		}
		return connection;
	}

	/**
	 * Sends a JSON request and saves the response body as a file through getFileResponse. The
	 * result can be null because getFileResponse catches its own errors and does not rethrow them.
	 */
	@Override
	public File download(HttpMethodName method, String path, String queryString, JsonNode body, Token token) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
		File result = null;
		try {
			HttpURLConnection httpConn = connect(method, path, queryString, body, token);
			result = getFileResponse(httpConn);
		} catch (Exception e) {
			try {
				LogManager.debugErrorHandling(TAG, "get", String.format("method: %s, path: %s, queryString: %s, body: %s, token: %s",
						method.toString(),
						path,
						queryString,
						body != null ? new ObjectMapper().writeValueAsBytes(body) : "",
						token != null ? new ObjectMapper().writeValueAsBytes(token) : ""), e);
			} catch (JsonProcessingException e1) {
				LogManager.debugErrorHandling(TAG, "get", String.format("method: %s, path: %s, queryString: %s, body: %s, token: %s",
						method.toString(),
						path,
						queryString,
						"",
						""), e);
			}
			throw new NetworkErrorException(null);
		}
		return result;
	}

	/**
	 * Same as the JSON download, but sends the body and files as a multipart request through the
	 * multipart connect.
	 */
	@Override
	public File download(HttpMethodName method, String path, String queryString, JsonNode body, Token token, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
		File result = null;
		try {
			HttpURLConnection httpConn = connect(method, path, queryString, body, token, files);
			result = getFileResponse(httpConn);
		} catch (Exception e) {
			try {
				LogManager.debugErrorHandling(TAG, "get", String.format("method: %s, path: %s, queryString: %s, body: %s, token: %s",
						method.toString(),
						path,
						queryString,
						body != null ? new ObjectMapper().writeValueAsBytes(body) : "",
						token != null ? new ObjectMapper().writeValueAsBytes(token) : ""), e);
			} catch (JsonProcessingException e1) {
				LogManager.debugErrorHandling(TAG, "get", String.format("method: %s, path: %s, queryString: %s, body: %s, token: %s",
						method.toString(),
						path,
						queryString,
						"",
						""), e);
			}
			throw new NetworkErrorException(null);
		}
		return result;

	}

	/**
	 * Passing null files makes get use the JSON connect. That path declares no
	 * FileNotFoundException, so the catch here only prints the trace and lets null be returned.
	 */
	@Override
	public UnpaResponse getResponse(HttpMethodName method, String path, String queryString, JsonNode body, Token token)
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
		UnpaResponse response = null;
		try {
			response = getResponse(method, path, queryString, body, token, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return response;

	}

	/**
	 * Delegates with null files; like the JSON getResponse overload, it returns null only if a
	 * FileNotFoundException was caught.
	 */
	@Override
	public <T> GetResult<T> getResponseResult(HttpMethodName method, String path, String queryString, JsonNode body, Class<T> clazz, Token token)
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
		GetResult<T> result = null;
		try {
			result = getResponseResult(method, path, queryString, body, clazz, token, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Delegates with null files and returns the first entity, or null when there is none.
	 */
	@Override
	public <T> T getResponseSingleInstance(HttpMethodName method, String path, String queryString, JsonNode body, Class<T> clazz, Token token)
			throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
		T response = null;
		try {
			response = getResponseSingleInstance(method, path, queryString, body, clazz, token, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Fetches a fresh token from /get-token. It needs the protocol's default token; without one it
	 * returns null and sends nothing. The token argument must be non-null, since its key and
	 * device UUID are read.
	 */
	public Token refreshToke(Token token) throws NetworkErrorException {
		Token newToken = null;
		Token defaultToken = ManagerFactory.getInstance().getManagerProtocol().getDefaultToken();

		if(defaultToken != null) {
			UnpaResponse response = null;
			ObjectMapper mapper = new ObjectMapper();

			ObjectNode object;
			// When a token key exists, the request proves possession of it by signing the current
			// ISO 8601 timestamp. Otherwise the protocol's Facebook authorization object for the
			// device UUID is sent instead.
			if( !TextUtils.isEmpty(token.getTokenKey())) {
				String timeStamp = Utilities.formatISO8601Date();
				String sign = Utilities.sign(timeStamp, token.getTokenKey());
				RequestAuthorizeByEmail account = new RequestAuthorizeByEmail();
				account.setTimestamp(timeStamp);
				account.setSignature(sign);
				account.setDeviceUuid(token.getDeviceUuid());
				object = mapper.convertValue(account, ObjectNode.class);
			} else {
				object = mapper.convertValue(ManagerFactory.getInstance().getManagerProtocol().getAuthorizeByFacebook(token.getDeviceUuid()), ObjectNode.class);
			}
			try {
				// The request is signed with the default token rather than the expired one.
				// Calling get directly instead of getResponse means a 401 here cannot start
				// another refresh.
				response = get(HttpMethodName.POST, String.format("/get-token"), null, object, defaultToken, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// The new token is the first Token entity of a successful response; otherwise newToken
			// stays null and the caller treats the refresh as failed.
			if(response != null && response.getSuccess()) newToken = response.getResult(Token.class).getEntities().get(0);

			if(newToken != null) {
				// token을 갱신해준다.
				ManagerFactory.getInstance().getManagerProtocol().refreshToken(newToken);
			}
		}

		return newToken;
	}

	/**
	 * Plain unsigned GET with no custom headers or timeouts. It returns the open stream only on
	 * status 200, and the caller must close it. Any other status or any error gives null, and
	 * errors are logged.
	 */
	public static InputStream downloadImage(String urlString){
		try {
			URL url = new URL(urlString);
			HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestMethod(HttpMethodName.GET.toString());
			int responseCode = httpConnection.getResponseCode();
			if(responseCode == 200)
			{
				return httpConnection.getInputStream();
			}
		} catch (Exception e) {
			LogManager.debugErrorHandling(TAG, "downloadImage", String.format("urlstring: %s", urlString), e);
		}
		return null;
	}

	/**
	 * Reads the whole body into memory in 1024-byte chunks and decodes it as UTF-8. A 200 reads
	 * the input stream and any other status reads the error stream, so JSON error bodies are also
	 * captured.
	 */
	public static String getResponse(HttpURLConnection httpConn) {
		// -- Get the Response Body
		ByteArrayOutputStream bo = null;
		String result = null;
		int len = 0;
		try {
			bo = new ByteArrayOutputStream(1024);
			byte[] buffer = new byte[1024];
			InputStream inputStream;
			if(httpConn.getResponseCode() == 200){
				inputStream = httpConn.getInputStream();
			}else{
				inputStream = httpConn.getErrorStream();
			}
			while ((len = inputStream.read(buffer)) != -1) {
				bo.write(buffer, 0, len);
			}
			result = new String(bo.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			result = "error";
		} finally {
			try {
				bo.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		return result;
	}


	/**
	 * Takes the value after "filename=", without its quotes or any later parameters, and
	 * URL-decodes it as UTF-8. It then keeps only the last
	 * segment after '/' or '\\'. Decoding comes first, so encoded separators are cut too, e.g.
	 * "dir%2Freport.pdf" gives "dir/report.pdf" and then "report.pdf". A missing
	 * Content-disposition header fails with an exception.
	 */
	private static String getFileName(HttpURLConnection httpConn) throws UnsupportedEncodingException {
		String result = "";
		String contentDisposition = httpConn.getHeaderField("Content-disposition");
		result = contentDisposition.substring(contentDisposition.indexOf("filename=")+9).trim();
		if (result.startsWith("\"")) {
			int end = result.indexOf('"', 1);
			result = end > 0 ? result.substring(1, end) : result.substring(1);
		} else if (result.indexOf(';') >= 0) {
			result = result.substring(0, result.indexOf(';')).trim();
		}
		result = URLDecoder.decode(result, "UTF-8");
		// Takes whichever separator comes last, e.g. "a\\b/c.txt": lastIndexOf('/') is 3 and
		// lastIndexOf('\\') is 1, so substring(4) gives "c.txt". With no separator, -1 + 1 keeps
		// the whole name.
		result = result.substring(Math.max(result.lastIndexOf('/'), result.lastIndexOf('\\')) + 1);
		// "." and ".." would name a directory rather than a file, so they are rejected.
		// getFileResponse catches the exception, which leaves its result null.
		if (result.equals(".") || result.equals("..")) {
			throw new UnsupportedEncodingException(result);
		}
		return result;
	}

	/**
	 * On status 200, streams the body into a file named from Content-disposition. The name is
	 * relative, so the file is created in the process's working directory. Exceptions are printed
	 * and not rethrown.
	 */
	public static File getFileResponse(HttpURLConnection httpConn) {
		// -- Get the Response Body
		FileOutputStream fos = null;
		int len = 0;
		File fileResult = null;
		try {
			String fileName = "";
			byte[] buffer = new byte[1024];
			InputStream inputStream;

			if(httpConn.getResponseCode() == 200){
				fileName = getFileName(httpConn);
				fos= new FileOutputStream(fileName);
				inputStream = httpConn.getInputStream();
			}else{
				inputStream = httpConn.getErrorStream();
			}

			while ((len = inputStream.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			// The returned File is built from the same relative name that FileOutputStream wrote
			// to.
			fileResult = new File(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		return fileResult;
	}

	/**
	 * Builds the HMAC Authorization header value, or returns null for a null token so that no
	 * header is sent.
	 */
	public String createAuthenticated(HttpMethodName method, String endPoint, String resourcePath, String queryString, JsonNode body, Token token) throws Exception {
		if(token != null) {
			DefaultRequest request = new DefaultRequest();
			request.setEndpoint(URI.create(endPoint));
			Map<String, String> params = new HashMap<String, String>();
			if(!TextUtils.isEmpty(queryString)) {
				String[] queryParams = queryString.split("&");
				// Query pairs go into a HashMap from the raw string, so a repeated key keeps only
				// its last value in the signed parameters.
				for(String query : queryParams) {
					String[] p = query.split("=", 2);
					params.put(p[0], p[1]);
				}
			}

			if(body != null) request.setContent(new ByteArrayInputStream(body.toString().getBytes()));

			request.setParameters(params);
			// The timestamp is taken at signing time, so each request, including a retry after a
			// refresh, gets its own signature.
			request.setTimestamp(Utilities.formatISO8601Date());
			request.setHttpMethod(HttpMethodName.valueOf(method.toString()));
			request.setResourcePath(resourcePath);

			return HMACSecurity.getInstance().getAuthorizationHeader(request, token);
		}
		return null;
	}

	/**
	 * Returns the first entity of the typed result, or null when the result is null, has no entity
	 * list, or the list is empty.
	 */
	@Override
	public <T> T getResponseSingleInstance(HttpMethodName method, String path, String queryString, JsonNode body, Class<T> clazz, Token token, List<File> files)
			throws NetworkErrorException,
			ValidateTokenException,
			UnauthorizedException,
			BadRequestException,
			NotFoundException, FileNotFoundException
	{
		T result = null;
		GetResult<T> getResult = getResponseResult(method, path, queryString, body, clazz, token, files);
		if(getResult != null && getResult.getEntities() != null && getResult.getEntities().size() > 0) {
			result = getResult.getEntities().get(0);
		}

		return result;
	}

	/**
	 * Parses the body as clazz only on status 200. Since getResponse already throws for 400, 401
	 * and 404, other codes such as 500 yield null here. So does a retried request that fails again
	 * after a token refresh.
	 */
	@Override
	public <T> GetResult<T> getResponseResult(HttpMethodName method, String path, String queryString, JsonNode body, Class<T> clazz, Token token, List<File> files)
			throws NetworkErrorException,
			ValidateTokenException,
			UnauthorizedException,
			BadRequestException,
			NotFoundException, FileNotFoundException
	{
		GetResult<T> result = null;

		UnpaResponse response = getResponse(method, path, queryString, body, token, files);
		if(response.getHttpResonseCode() == 200) {
			result = response.getResult(clazz);
		}

		return result;
	}

	/**
	 * Turns error statuses into exceptions and passes every other status back unchanged.
	 */
	@Override
	public UnpaResponse getResponse(HttpMethodName method, String path, String queryString, JsonNode body, Token token, List<File> files)
			throws NetworkErrorException,
			ValidateTokenException,
			UnauthorizedException,
			BadRequestException,
			NotFoundException,
			FileNotFoundException
	{
		UnpaResponse response = get(method, path, queryString, body, token, files);
		if(response.getHttpResonseCode() != 200) {
			UnpaResultException error = response.getError();
			if(response.getHttpResonseCode() == 401) {
				if(error.getStatus_code() != null) {
					// An expired token triggers one refresh and one retry with the new token. The
					// retry's response is returned as-is without being checked again. If the
					// refresh yields no token, control falls through to UnauthorizedException.
					if(error.getStatus_code() == ExceptionCode.TOKEN_EXPIRED_ERROR.getErrorCode()) {
						Token newToken = refreshToke(token);
						if(newToken != null) {
							return get(method, path, queryString, body, newToken, files);
						}
					} else if (error.getStatus_code() == ExceptionCode.TOKEN_VALIDATE_ERROR.getErrorCode()) {
						// A token that fails validation is reported separately so that callers can
						// tell it apart from an expired or missing one.
						throw new ValidateTokenException();
					}
				}
				// Reached for a 401 with no status code, with any other status code, or when the
				// refresh failed.
				throw new UnauthorizedException();
			} else if (response.getHttpResonseCode() == 400) {
				// 400 and 404 carry the server's status code and description into the exception.
				throw new BadRequestException(error.getStatus_code(), error.getStatus_descrption());
			} else if (response.getHttpResonseCode() == 404) {
				throw new NotFoundException(error.getStatus_code(), error.getStatus_descrption());
			}
		}

		return response;
	}


	/**
	 * Single point that performs a request: it picks the connect overload, reads the status and
	 * body, and wraps them in an UnpaResponse.
	 */
	private UnpaResponse get(HttpMethodName method, String path, String queryString, JsonNode body, Token token, List<File> files) throws NetworkErrorException, FileNotFoundException {
		HttpURLConnection httpConn= null;
		UnpaResponse result = null;
		int codeResult = -1;
		String rawResult = null;
		try {
			// A non-null files list, even an empty one, selects the multipart connect.
			if(files != null) {
				httpConn = connect(method, path, queryString, body, token, files);
			} else {
				httpConn = connect(method, path, queryString, body, token);
			}
			// getResponseCode actually sends the request if connect has not already done so, and
			// it must run before getResponse, which relies on the code to choose between the input
			// and error streams.
			codeResult = httpConn.getResponseCode();
			rawResult = getResponse(httpConn);
			if(JobDef.LOCAL_MODE) System.out.println(rawResult);

			result = new UnpaResponse(rawResult, codeResult);
		} catch (FileNotFoundException e) {
			throw e;
		} catch (Exception e) {
			try {
				LogManager.debugErrorHandling(TAG, "get", String.format("method: %s, path: %s, queryString: %s, body: %s, token: %s",
						method.toString(),
						path,
						queryString,
						body != null ? new ObjectMapper().writeValueAsBytes(body) : "",
						token != null ? new ObjectMapper().writeValueAsBytes(token) : ""), e);
			} catch (JsonProcessingException e1) {
				LogManager.debugErrorHandling(TAG, "get", String.format("method: %s, path: %s, queryString: %s, body: %s, token: %s",
						method.toString(),
						path,
						queryString,
						"",
						""), e);
			}
			// rawResult is non-null only if the body was read before the failure, for example when
			// UnpaResponse could not be built from it, so the exception can carry the server's
			// text.
			throw new NetworkErrorException(rawResult);
		}
		return result;
	}

	/**
	 * Multipart version of connect: it uses the same URL building and header logic, but
	 * FileManager writes the body and files.
	 */
	private HttpURLConnection connect(HttpMethodName method, String path, String queryString,
									  JsonNode body, Token token, List<File> files)
			throws NetworkErrorException, FileNotFoundException
	{
		HttpURLConnection connection= null;
		String encodedPath;
		try {
			URL url;
			if(!TextUtils.isEmpty(queryString)){
				String[] queryStr = queryString.split("&");
				String encodedQueryString = "";
				for(String query : queryStr){
					String[] queryItem = query.split("=", 2);
					encodedQueryString = String.format("%s&%s=%s", encodedQueryString, queryItem[0],
							HttpUtils.urlEncode(queryItem[1], false));
				}
				encodedQueryString = encodedQueryString.substring(1, encodedQueryString.length());
				encodedPath = new StringBuilder(String.valueOf(JobDef.END_POINT)).append(path).append("?").append(encodedQueryString).toString();
				url = new URL(encodedPath);
			}else{
				url = new URL(new StringBuilder(String.valueOf(JobDef.END_POINT)).append(path).toString());
			}

			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod(method.toString());
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setConnectTimeout(CONNECTION_TIME_OUT);
			connection.setReadTimeout(READ_TIME_OUT);
			connection.setRequestProperty("Connection", "Keep-Alive");
			if(ManagerFactory.getInstance().getManagerProtocol() != null) {
				connection.setRequestProperty("Accept-Language",ManagerFactory.getInstance().getManagerProtocol().getLanguage().toString());
				connection.setRequestProperty("Accept", String.format("application/json;version=%s;app-version=%s;platform=%s;app-type=%s",
                        ManagerFactory.getInstance().getManagerProtocol().getVersion(),
                        ManagerFactory.getInstance().getManagerProtocol().getAppVersion(),
                        ManagerFactory.getInstance().getManagerProtocol().getPlatform().toString(),
                        ManagerFactory.getInstance().getManagerProtocol().getAppType().toString()));
			} else {
				connection.setRequestProperty("Accept", "application/json;version=2.992;platform=android;app-type=sns");
			}
			// The body is passed as null here, so the signature covers only the method, path and
			// query and not the multipart content.
			String authorization = createAuthenticated(method, JobDef.END_POINT, path, queryString, null, token);
			if(authorization != null) connection.setRequestProperty("Authorization", authorization);

			// Nothing is written when body is null, so in that case the files are not sent either.
			if(body != null){
				connection.setDoOutput(true);

				FileManager.getInstance().setMultiPart(connection, body, files);
			}
		} catch (FileNotFoundException e) {
			throw e;
		}catch (Exception e) {
			try {
				LogManager.debugErrorHandling(TAG, "get", String.format("method: %s, path: %s, queryString: %s, body: %s, token: %s",
						method.toString(),
						path,
						queryString,
						body != null ? new ObjectMapper().writeValueAsBytes(body) : "",
						token != null ? new ObjectMapper().writeValueAsBytes(token) : ""), e);
			} catch (JsonProcessingException e1) {
				LogManager.debugErrorHandling(TAG, "get", String.format("method: %s, path: %s, queryString: %s, body: %s, token: %s",
						method.toString(),
						path,
						queryString,
						"",
						""), e);
			}
			throw new NetworkErrorException(null);
		}
		return connection;
	}
}

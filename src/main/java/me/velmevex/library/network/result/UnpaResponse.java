/*
 * Wraps a raw HTTP response body and its status code. The constructor parses the body at once, as
 * a success result for status 200 or as an error result for any other status, and records which
 * branch was taken. Callers then read the success flag, the timestamp or the error from that first
 * parse, or deserialize the same body again into a GetResult of a chosen entity type.
 */
package me.velmevex.library.network.result;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.HttpURLConnection;

import me.velmevex.library.utils.LogManager;

/**
 * @File Name : UnpaResponse.java
 *
 * @Description :response parser class, validate, exception format
 *
 */
public class UnpaResponse 
{
	private static final String TAG				=	UnpaResponse.class.getSimpleName();
	
	private String body;
	private int httpResonseCode;
	private AbstractUnpaResult abstractUnpaResult;
	private Boolean result;
	
	/**
	 * Only exactly 200 counts as success, so a 201 or 204 takes the error branch. Unknown
	 * properties are tolerated, but a body that fails to parse throws out of the constructor, so
	 * no instance is created.
	 */
	public UnpaResponse(String body, int httpResonseCode) throws JsonParseException, JsonMappingException, IOException {
		this.body					=	body;
		this.httpResonseCode		=	httpResonseCode;
		ObjectMapper mapper			=	new ObjectMapper();
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		if(httpResonseCode==HttpURLConnection.HTTP_OK) //check success
		{
			abstractUnpaResult		=	mapper.readValue(body,	new TypeReference<UnpaResultSuccess>(){});
			result					=	true;
		}
		else
		{
			abstractUnpaResult		=	mapper.readValue(body,	new TypeReference<UnpaResultException>(){});
			result					=	false;
		}
	}

	public boolean getSuccess()
	{
		// Both constructor branches assign result, so unboxing here never meets null.
		return result;
	}
	
	public long getTimestamp()
	{
		// The result's own getTimestamp falls back to the current time, so 0 comes back only when
		// parsing produced no result object at all.
		if(abstractUnpaResult!=null&&abstractUnpaResult.getTimestamp()!=null)
		{
			return abstractUnpaResult.getTimestamp().getTime();
		}
		return 0;
	}
	
	public String getBody() 
	{
		return body;
	}
	
	/**
	 * convert json body to object
	 */
	public <T> GetResult<T> getResult(final Class<T> entitlyClass)
	{
		GetResult<T> getResult			=	null;
		try
		{
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			JavaType javaType		=	objectMapper.getTypeFactory().constructParametricType(GetResult.class,entitlyClass);
			getResult				=	objectMapper.readValue(body,javaType);
		} 
		catch (Exception e) 
		{
			LogManager.debugErrorHandling(TAG, "getResult", String.format("body: %s",body), e);
		}
		return getResult;
	}
	
	/**
	 * convert json body to object
	 */
	public <T> GetResult<T> getResult(final JavaType javaType)
	{
		GetResult<T> getResult			=	null;
		try
		{
			ObjectMapper objectMapper	= 	new ObjectMapper();
			objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			// Same as the class-based overload, but the element type is given as a JavaType, which
			// allows nested generic element types.
			JavaType itemListType = objectMapper.getTypeFactory().constructParametricType(GetResult.class, javaType);
			getResult					= objectMapper.readValue(body,itemListType);
		} 
		catch (Exception e) 
		{
			LogManager.debugErrorHandling(TAG, "getResult", String.format("body: %s",body), e);
		}
		return getResult;
	}
	
	/**
	 * convert json body to exception object
	 */
	public UnpaResultException getError()
	{
		// Non-null only when the constructor took the non-200 path.
		if(abstractUnpaResult!=null&&abstractUnpaResult instanceof UnpaResultException)
		{
			return (UnpaResultException)abstractUnpaResult;
		}
		return null;
	}

	/**
	 * @return the httpResonseCode
	 */
	public int getHttpResonseCode() {
		return httpResonseCode;
	}
}

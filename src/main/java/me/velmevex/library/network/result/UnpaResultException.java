/*
 * Error result read from a failed response, holding a status code and a description. Jackson maps
 * the JSON keys status_code and status_descrption through the matching getters and setters, and
 * getError turns the same data into a tagged node.
 */
package me.velmevex.library.network.result;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.UUID;

/**
 * @File Name : UnpaResultException.java
 *
 * @Description :unpa request exception class
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UnpaResultException extends AbstractUnpaResult 
{
	//------------------------------------------------------- variable ------------------------------------------------------------
	private Integer status_code					= null;
	private String status_descrption				= null;
	//------------------------------------------------------- constructor ------------------------------------------------------------
	public UnpaResultException()
	{
		// Jackson needs this no-argument constructor to create the object before calling the
		// setters; the component stays null, so toJsonText holds only this object's own
		// properties.
		super(null);
	}
	public UnpaResultException(int statusCode, String status_descrption)
	{
		super(null);
		this.status_code			=	statusCode;
		this.status_descrption		=	status_descrption;
	}
	//------------------------------------------------------- getter setter ------------------------------------------------------------
	public Integer getStatus_code() 
	{
		return this.status_code;
	}
	public void setStatus_code(Integer status_code) 
	{
		this.status_code = status_code;
	}
	public String getStatus_descrption() 
	{
		return this.status_descrption;
	}
	public void setStatus_descrption(String status_descrption) 
	{
		this.status_descrption = status_descrption;
	}
	//------------------------------------------------------- method ------------------------------------------------------------
	@Override
	public Boolean getSuccess()
	{
		// Always false whatever the JSON held, so a success key in the body has no effect on what
		// this returns.
		return false;
	}
	
	/**
	 * Builds a new node on every call with only the non-null fields plus a fresh random UUID, so
	 * two calls give different error_uuid values; for example, code 404 with no description gives
	 * status_code 404 and error_uuid only. As a public getter it is also serialized, so toJsonText
	 * output contains an error object too.
	 */
	public ObjectNode getError()
	{
		ObjectMapper mapper				= new ObjectMapper();
		ObjectNode obj					= mapper.createObjectNode();
		if(status_code!=null) 			obj.put("status_code", status_code);
		if(status_descrption!=null) 	obj.put("status_descrption", status_descrption);
		UUID uniqueKey					= UUID.randomUUID();
		obj.put("error_uuid", uniqueKey.toString());
		return obj;
	}
}

/*
 * Base class for response results that Jackson reads from a body and can write back out as a
 * single JSON object, with null properties left out.
 */
package me.velmevex.library.network.result;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Date;

@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class AbstractUnpaResult implements IResultComponent
{
	//------------------------------------------------------- variable ------------------------------------------------------------
	private Object component			=	null;
	
	/**
	 * Stays null unless set, but getTimestamp then returns the current time, so serialized output
	 * always carries a timestamp.
	 */
	private Date timestamp				=	null;

	private Boolean success				=	null;
	//------------------------------------------------------- constructor -------------------------------------------------------
	public AbstractUnpaResult(Object component) 
	{
		this.component	=	component;
	}
	//------------------------------------------------------- getter setter ------------------------------------------------------------
	public void setTimestamp(Date timestamp)
	{
		this.timestamp	=	timestamp;
	}
	public Date getTimestamp()
	{
		if(timestamp==null) return new Date();
		return timestamp;
	}
	//------------------------------------------------------- method ------------------------------------------------------------
	public ObjectNode toJsonText() 
	{
		ObjectMapper mapper		=	new ObjectMapper();
		ObjectNode obj			=	mapper.createObjectNode();
		// The component's fields go in first and this object's properties after; putAll replaces
		// existing keys, so a key present in both ends up with this object's value.
		if(component!=null)		obj.putAll(mapper.convertValue(component, ObjectNode.class));
		// Serializing this goes through the public getters: timestamp, success and any subclass
		// getters are included, while getComponent is excluded by its JsonIgnore.
		obj.putAll(mapper.convertValue(this , ObjectNode.class));
		return obj;
	}
	
	@JsonIgnore 
	public ObjectNode getComponent() 
	{
		if(component==null) return null;
		// Converts again on every call rather than caching, so each call returns a separate node.
		return new ObjectMapper().convertValue(component, ObjectNode.class);
	}

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}
}

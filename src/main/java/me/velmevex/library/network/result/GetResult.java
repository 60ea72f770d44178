/*
 * Generic holder that Jackson fills from a GET response body: a list of entities, a
 * previous-cursor string, a count, a version, a single result and an extra object of any shape.
 * Unknown JSON properties are skipped on read and null properties are left out on write.
 * UnpaResponse builds the concrete parametric type so that entities and result deserialize as the
 * requested entity class.
 */
package me.velmevex.library.network.result;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * @File Name : GetResult.java
 *
 * @Description :GET method response entity
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetResult<TYPE> 
{
	//------------------------------------------------------- variable ------------------------------------------------------------
	private Object additionalObject					= null;
	/**
	 * The single-entity constructor puts its argument here, not in result.
	 */
	private List<TYPE> entities						= null;
	private String previousCursor					= null;
	/**
	 * Only the two-argument constructor derives this from the list; setEntities leaves it
	 * unchanged, so after a later setEntities call it can differ from the list size.
	 */
	private Integer count							= null;
	private Integer version							= null;
	/**
	 * Set only through setResult or from a result key in the JSON.
	 */
	private TYPE result								= null;
	//------------------------------------------------------- constructor ------------------------------------------------------------
	public GetResult()
	{
	}
	/**
	 * @param result single entity, stored as the only element of the entities list
	 */
	public @JsonIgnore GetResult(TYPE result)
	{
		// For example, a GetResult built from one entity has entities holding just that entity,
		// while count and result both stay null.
		entities	=	new ArrayList<TYPE>();
		entities.add(result);
	}
	/**
	 * @param entities result list
	 * @param previousCursor previous id cursor value str num
	 */
	public @JsonIgnore GetResult(@JsonProperty("entities") List<TYPE> entities, @JsonProperty("previousCursor") String previousCursor)
	{
		this.entities			= entities;
		this.previousCursor		= previousCursor;
		// A null list leaves count null rather than zero; an empty list gives 0, and a list of
		// three entities gives 3.
		if(this.entities!=null)
		{
			this.count	=	entities.size();
		}
	}
	//------------------------------------------------------- getter setter ------------------------------------------------------------
	public void setEntities(List<TYPE> entities) 
	{
		this.entities = entities;
	}
	public List<TYPE> getEntities() 
	{
		return this.entities;
	}
	public Integer getCount() 
	{
		return count;
	}
	public void setCount(Integer count) 
	{
		this.count = count;
	}
	public String getPreviousCursor() 
	{
		return previousCursor;
	}
	public void setPreviousCursor(String previousCursor) 
	{
		this.previousCursor = previousCursor;
	}
	public TYPE getResult()
	{
		return result;
	}
	public void setResult(TYPE result)
	{
		this.result = result;
	}
	
	public Integer getVersion() 
	{
		return version;
	}
	
	public void setVersion(Integer version) 
	{
		this.version = version;
	}
	
	public Object getAdditionalObject()
	{
		return additionalObject;
	}
	
	public void setAdditionalObject(Object additionalObject)
	{
		this.additionalObject = additionalObject;
	}
}

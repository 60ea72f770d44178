package me.velmevex.library.network.result;

/**
 * @File Name : UnpaResultSuccess.java
 *
 * @Description :unpa request success result class
 *
 */
public class UnpaResultSuccess extends AbstractUnpaResult
{
	/**
	 * Success body. The component's fields are merged in by toJsonText.
	 */
	public UnpaResultSuccess(Object component) 
	{
		super(component);
	}
	public UnpaResultSuccess()
	{
		super(null);
	}

	/**
	 * Fixed to true whatever setSuccess stored.
	 */
	@Override
	public Boolean getSuccess()
	{
		return true;
	}

}

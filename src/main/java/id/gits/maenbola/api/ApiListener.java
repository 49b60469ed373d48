/*
 * Base callback whose methods all default to empty bodies, so a caller overrides only the success
 * or failure forms its request delivers.
 */
package id.gits.maenbola.api;

import java.util.List;
import java.util.Map;

public abstract class ApiListener{
	
	public void onSuccess(List<Object> object){}
	public void onSuccess(List<Object> object,String json){}
	public void onSuccess(String object){}
	public void onSuccess(Map<String ,Object> object){}
	public void onFailure(String message){}
	public void onFailure(Throwable throwable){}
}

/*
 * Shared base for the model API classes. The static ADAPTER and repository are single slots shared
 * by every subclass, so whichever subclass constructor runs last owns ADAPTER. Each method body
 * here is empty, so an override that only calls super sends no request and never calls back.
 */
package id.gits.maenbola.api;

import com.strongloop.android.loopback.Model;
import com.strongloop.android.loopback.ModelRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.ListCallback;
import com.strongloop.android.loopback.callbacks.ObjectCallback;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import id.gits.maenbola.dao.UserDao;

import java.util.Map;

public abstract class BaseApi {
	public static RestAdapter ADAPTER;
	public static ModelRepository<?> repository;
	
	public void create(Model model,VoidCallback callback){
		
	}
	
	public void findOne(String id,ObjectCallback<UserDao> callback){
		
	}
	
	public void findAll(ListCallback<? extends Model> callback){
		
	}
	
	public void findQuery(Map<String ,Object> query,ApiListener listener){
		
	}
	public void count(String key,String value,ApiListener listener){
		
	}
	public void findQueryWithPagging(int offset,int limit,ListCallback<?> callback){
		
		
	}

}

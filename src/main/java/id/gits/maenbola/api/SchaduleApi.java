/*
 * Queries schedule records at the "schadule" path, either through the static "all" method with a
 * caller's filter map or as a limit/offset page. USER is set on every getInstance call, not in the
 * constructor, so getInstance must run before a repository is built. setInstance lets callers swap
 * the singleton. As elsewhere, QUERY is written before each createRepository so the new
 * repository's path carries that call's suffix.
 */
package id.gits.maenbola.api;

import android.app.Activity;
import android.util.Log;

import com.strongloop.android.loopback.Model;
import com.strongloop.android.loopback.ModelRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.ListCallback;
import com.strongloop.android.loopback.callbacks.ObjectCallback;
import com.strongloop.android.loopback.callbacks.VoidCallback;
import com.strongloop.android.remoting.JsonUtil;
import com.strongloop.android.remoting.adapters.Adapter;

import id.gits.maenbola.R;
import id.gits.maenbola.dao.SchaduleDao;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SchaduleApi extends BaseApi{

	public static String USER = "";
	public static String QUERY="";
	public UserSchaduleRepository repo;
	
	private static SchaduleApi instance ;		
	public SchaduleApi(Activity activity){
		 ADAPTER = new RestAdapter(activity, activity.getString(R.string.api_url));
     }
	public static SchaduleApi getInstance(Activity activity){
		USER="schadule";
		if(instance==null){
        instance=new SchaduleApi(activity);
		}
		return instance;
	}
	
	/**
	 * Replaces the cached instance; for example, null makes the next getInstance build a new
	 * adapter from its activity.
	 */
	public static void setInstance(SchaduleApi api){
		instance=api;
	}
	
	
	
	
	public void create(Model model, VoidCallback callback) {
		super.create(model, callback);
	}
	@Override
	public void findAll(ListCallback<? extends Model> callback) {
		super.findAll(callback);
	}
	@Override
	public void findOne(String id, ObjectCallback<UserDao> callback) {
		super.findOne(id, callback);
	}
	
	
	@Override
	public void findQuery(Map<String, Object> query, final ApiListener listener) {
		// The suffix stays empty because the filter travels as parameters of the "all" call, not
		// in the path.
		QUERY="";
		repo= ADAPTER.createRepository(UserSchaduleRepository.class);
		repo.invokeStaticMethod("all", query, new Adapter.Callback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONArray array = new JSONArray(response);
					// The raw text is sent first, then the parsed list paired with the same text,
					// so listeners can use either overload. A reply that is not an array skips
					// both and reports onFailure.
					listener.onSuccess(response);
					listener.onSuccess(JsonUtil.fromJson(array), response);
				} catch (JSONException e) {
					listener.onFailure("error parsing json");
				}
			
			}
			
			@Override
			public void onError(Throwable t) {
				// valueOf turns a null localized message into the string "null" instead of passing
				// null on.
				listener.onFailure(String.valueOf(t.getLocalizedMessage()));
			}
		});
		
	}
	@Override
	public void findQueryWithPagging(int offset, int limit, ListCallback<?> callback) {
		Map<String, Object> map=new HashMap<String, Object>();
		// Offset 20 with limit 10, for example, asks for the third page of ten records.
		map.put("filter[limit]", limit);
		map.put("filter[offset]", offset);
		QUERY=Utils.ParamToString(map);
		repo= ADAPTER.createRepository(UserSchaduleRepository.class);
		repo.findAll((ListCallback<SchaduleDao>) callback);
	}

	 public static class UserSchaduleRepository extends ModelRepository<SchaduleDao> {

	        public UserSchaduleRepository() {
	            super(USER, USER+QUERY, SchaduleDao.class);
	            Log.d("uri", USER+QUERY);
	        }
	    }
}

/*
 * Runs the repository's static "all" method with a caller-supplied parameter map and turns the raw
 * JSON reply into ApiListener callbacks. invokeQuery expects a JSON object and delivers a Map.
 * invokeQueryArray expects an array and delivers both the raw string and a List.
 */
package id.gits.maenbola.api;

import com.strongloop.android.loopback.Model;
import com.strongloop.android.loopback.ModelRepository;
import com.strongloop.android.remoting.JsonUtil;
import com.strongloop.android.remoting.adapters.Adapter;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelperApi {
	
	public static HelperApi instance = new HelperApi();
    public static HelperApi getInstance() {
        if(instance == null) {
            instance = new HelperApi();
        }
        return instance;
    }
	public HelperApi(){}
	
	public void invokeQuery(Map<String, Object> map, ModelRepository<? extends Model> repo,final ApiListener listener){
		repo.invokeStaticMethod("all", map, new Adapter.Callback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject=new JSONObject(response);
					// JsonUtil.fromJson on a JSONObject yields the Map form, so this reaches
					// onSuccess(Map). A reply that is not an object fails the constructor and ends
					// in onFailure.
					listener.onSuccess(JsonUtil.fromJson(jsonObject));
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFailure("Can't Convert Json");
				}
			}
			
			@Override
			public void onError(Throwable t) {
				listener.onFailure("Internal Server Error");
				
			}
		});
	}
	
	public void invokeQueryArray(Map<String, Object> map, ModelRepository<? extends Model> repo,final ApiListener listener){
		repo.invokeStaticMethod("all", map, new Adapter.Callback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONArray jsonArray=new JSONArray(response);
					// The raw text goes out before the parsed List, so a listener overriding both
					// sees the string first.
					listener.onSuccess(response);
					listener.onSuccess(JsonUtil.fromJson(jsonArray));
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFailure("Can't Convert Json");
				}
			}
			
			@Override
			public void onError(Throwable t) {
				// Appends the throwable's message to the text, so a null message shows up as the
				// word null.
				listener.onFailure("Internal Server Error"+t.getMessage());
				
			}
		});
	}




}

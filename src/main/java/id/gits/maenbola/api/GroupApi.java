/*
 * Reads and writes group records through a LoopBack repository whose path is rebuilt on each call
 * from the static USER and QUERY strings. Each request method first sets QUERY, then creates a
 * fresh GroupApiRepository from the shared ADAPTER, so the constructor captures that suffix;
 * swapping those two steps would send the previous call's filter. The constructor fixes USER to
 * "match", so group records share that endpoint and are told apart by the type filter.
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

import id.gits.maenbola.R;
import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class GroupApi extends BaseApi{
	public static String USER = "";
	public static String QUERY="";
	public GroupApiRepository repo;
	public static GroupApi instance=null;
	public static GroupApi getInstance(Activity activity){
		if(instance==null){
			instance=new GroupApi(activity);
		}
		return instance;
	}
	
	
	public GroupApi(Activity activity){
		 USER = "match";
		 ADAPTER =new RestAdapter(activity,activity.getString(R.string.api_url));
     }
	
	@Override
	public void create(Model model, VoidCallback callback) {
		// Cleared so the create request goes to the bare model path rather than reusing a filter
		// left by findAll.
		QUERY="";
		repo= ADAPTER.createRepository(GroupApiRepository.class);
		GroupDao groupDao = repo.createObject(model.toMap());
		groupDao.save(callback);
		
	}
	
	
	@Override
	public void findAll(ListCallback<? extends Model> callback) {
		
		super.findAll(callback);
	}
	
	public void findAll(String id_schadule,ListCallback<GroupDao> callback){
		
		Map<String, Object> map=new HashMap<String, Object>();
		// Filter keys use LoopBack's bracketed where syntax. Type "group" separates these rows
		// from match rows stored at the same endpoint.
		map.put("filter[where][id_schadule]", id_schadule);
		map.put("filter[where][type]", "group");
		QUERY=Utils.ParamToString(map);
		repo= ADAPTER.createRepository(GroupApiRepository.class);
		repo.findAll(callback);
		
	}
	
	@Override
	public void findOne(String id, ObjectCallback<UserDao> callback) {
		super.findOne(id, callback);
	}
	
	@Override
	public void findQuery(Map<String, Object> query, ApiListener listener) {
		super.findQuery(query, listener);
	}
	
	@Override
	public void count(String key, String value, ApiListener listener) {
			super.count(key, value, listener);
	}
	
	@Override
	public void findQueryWithPagging(int offset, int limit, ListCallback<?> callback) {
		super.findQueryWithPagging(offset, limit, callback);
	}


	public static class GroupApiRepository extends ModelRepository<GroupDao> {

        public GroupApiRepository() {
            super(USER, USER+QUERY, GroupDao.class);
            // Logs the final path so the suffix captured at construction can be checked.
            Log.d("uri", USER+QUERY);
        }
    }


	

}

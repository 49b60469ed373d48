/*
 * Creates, updates and lists match records through a LoopBack repository at the "match" path. Each
 * list call picks its rows with a where filter on type, schedule, group or wasit. Every call
 * writes the static QUERY, then builds a new MatchApiRepository from the shared ADAPTER so its
 * constructor folds that suffix into the URL; the two steps must stay in that order. The
 * constructor keeps the application context, not the activity, for syncData.
 */
package id.gits.maenbola.api;

import android.app.Activity;
import android.content.Context;

import com.strongloop.android.loopback.Model;
import com.strongloop.android.loopback.ModelRepository;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.callbacks.ListCallback;
import com.strongloop.android.loopback.callbacks.ObjectCallback;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import id.gits.maenbola.R;
import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.db.repo.MatchRepo;
import id.gits.maenbola.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MatchApi extends BaseApi{
	/**
	 * Holds the application context so this long-lived singleton does not keep the activity passed
	 * to getInstance alive.
	 */
	Context context;
	public static String USER = "";
	public static String QUERY="";
	public MatchApiRepository repo;
	public static MatchApi instance=null;
	/**
	 * The activity is used only on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static MatchApi getInstance(Activity activity){
		if(instance==null){
			instance=new MatchApi(activity);
		}
		return instance;
	}
	
	
	public MatchApi(Activity activity){
		this.context=activity.getApplicationContext();
		 USER = "match";
		 ADAPTER =new RestAdapter(activity,activity.getString(R.string.api_url));
     }
	
	@Override
	public void create(Model model, VoidCallback callback) {
		QUERY="";
		repo= ADAPTER.createRepository(MatchApiRepository.class);
		MatchDao matchDao = repo.createObject(model.toMap());
		matchDao.save(callback);
		
	}
	/**
	 * Same steps as create: the model's map, including any id it carries, becomes a new MatchDao
	 * that is then saved.
	 */
	public void update(Model model, VoidCallback callback) {
		QUERY="";
		repo= ADAPTER.createRepository(MatchApiRepository.class);
		MatchDao matchDao = repo.createObject(model.toMap());
		matchDao.save(callback);
	}
	
	@Override
	public void findAll(ListCallback<? extends Model> callback) {
		
		super.findAll(callback);
	}
	
	public void findAll(String id_group,String id_schadule,ListCallback<MatchDao> callback){
		
		// All three list methods filter on type "match" because group rows share this endpoint.
		// For example, passing both id_group and id_schadule narrows the result to one group's
		// matches within one schedule.
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("filter[where][type]", "match");
		map.put("filter[where][id_group]", id_group);
		map.put("filter[where][id_schadule]", id_schadule);
		QUERY=Utils.ParamToString(map);
		repo= ADAPTER.createRepository(MatchApiRepository.class);
		repo.findAll(callback);
		
	}
	public void findAll(String id_schadule,ListCallback<MatchDao> callback){
		
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("filter[where][type]", "match");
		map.put("filter[where][id_schadule]", id_schadule);
		QUERY=Utils.ParamToString(map);
		repo= ADAPTER.createRepository(MatchApiRepository.class);
		repo.findAll(callback);
		
	}
	
	/**
	 * Adds the wasit value to the schedule and type filter, so only matches assigned to that wasit
	 * come back.
	 */
	public void findAllByWasit(String id_schadule,String wasit,ListCallback<MatchDao> callback){
		
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("filter[where][wasit]",wasit );
		map.put("filter[where][type]", "match");
		map.put("filter[where][id_schadule]", id_schadule);
		QUERY=Utils.ParamToString(map);
		repo= ADAPTER.createRepository(MatchApiRepository.class);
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


	public static class MatchApiRepository extends ModelRepository<MatchDao> {

        public MatchApiRepository() {
            super(USER, USER+QUERY, MatchDao.class);
        }
    }


	/**
	 * Only constructs a MatchRepo with the stored context and then discards the reference.
	 */
	public void syncData(){
		new MatchRepo(context);
		
	}
}

/*
 * Registers and queries team entries at the "account" path. join assembles a TeamDao from the user
 * in StaticVariable.userDao plus fixed schedule, payment and slot values. create saves that object
 * and stores it in StaticVariable.teamdao. findQuery and count hand a freshly built repository to
 * HelperApi, with QUERY set first so the repository path ends in the right suffix.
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
import id.gits.maenbola.dao.TeamDao;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.utils.StaticVariable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TeamApi extends BaseApi{

	public static String USER = "";
	public static String QUERY="";
	public UserTeamApi repo;
	public static TeamApi instance ;		
	public TeamApi(Activity activity){
		 ADAPTER = new RestAdapter(activity, activity.getString(R.string.api_url));
     }
	public static TeamApi getInstance(Activity activity){
		USER="account";
		if(instance==null){
        instance=new TeamApi(activity);
		}
		return instance;
	}
	/**
	 * Needs StaticVariable.userDao to be set and to have an id; otherwise the getter calls throw
	 * NullPointerException.
	 */
	public TeamDao join(){
		String id_initivum = "53fef5c66816e9e424600b85";
		String code_initivum = "INITIVUM-RK";

		
		TeamDao dao=new TeamDao();
		UserDao userDao = StaticVariable.userDao;
		dao.setEmail(userDao.getEmail());
		dao.setNickname(userDao.getNickname());
		dao.setId_user(userDao.getId().toString());
		dao.setId_schadule(id_initivum);
		dao.setCode_schadule(code_initivum);
		dao.setPayment("transfer");
		dao.setStatus(0);
		dao.setTotal_transfer(65000);
		dao.setDate_payment("");
		dao.setSlot(1);
		// The registration number is the current epoch milliseconds followed by "-RK".
		dao.setNo_reg(new Date().getTime()+"-RK");
		return dao;
		
	}
	
	
	
	public void create(Model model, VoidCallback callback) {
		QUERY="";
		repo= ADAPTER.createRepository(UserTeamApi.class);
		// The saved fields come from join, not from the model argument.
		TeamDao teamDao = repo.createObject(join().toMap());
		teamDao.save(callback);
		// Stored right after save is started, so teamdao is set whether or not the save succeeds.
		StaticVariable.teamdao=teamDao;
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
	public void findQuery(Map<String, Object> query, ApiListener listener) {
		super.findQuery(query, listener);
		QUERY="";
		repo= ADAPTER.createRepository(UserTeamApi.class);
		 HelperApi.getInstance().invokeQueryArray(query, repo, listener);
	}
	
	@Override
	public void count(String key, String value, ApiListener listener) {
		// The "/count" suffix plus a where[key]=value parameter asks the server for a count of
		// matching entries; for example, key "email" counts entries with that email. HelperApi
		// expects an object reply and delivers it as a Map.
		QUERY="/count";
		repository = ADAPTER.createRepository(UserTeamApi.class);
		Map<String, Object> query = new HashMap<String, Object>();
        query.put("where["+key+"]",value);
		HelperApi.getInstance().invokeQuery(query, repository, listener);
	}
	 public static class UserTeamApi extends ModelRepository<TeamDao> {

	        public UserTeamApi() {
	            super(USER, USER+QUERY, TeamDao.class);
	            Log.d("uri", USER+QUERY);
	        }
	    }
}

/*
 * Wraps a LoopBack user repository for the Users model. conn builds the RestAdapter from the
 * api_url resource and then the repository, and every other method needs that call to have run
 * first, since the repository field stays null until then. Signup and the cached-login check also
 * copy the resulting AccountDao into StaticVariable.profileDao for other code to read.
 */
package id.gits.maenbola.api;

import android.app.Activity;

import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.loopback.UserRepository;
import com.strongloop.android.loopback.callbacks.ObjectCallback;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import id.gits.maenbola.R;
import id.gits.maenbola.dao.AccountDao;
import id.gits.maenbola.utils.StaticVariable;

public class AccountApi {
	
    public static String USER = "Users";
	public static String QUERY="";
	
    /**
     * Created eagerly, so the null check in getInstance only matters if this public field is later
     * set to null.
     */
    public static AccountApi instance = new AccountApi();
    RestAdapter adapter;
    UserAccountRepository  repository;

    public static AccountApi getInstance() {
        if(instance == null) {
            instance = new AccountApi();
        }
        return instance;
    }
    public AccountApi(){
    	QUERY="";
    }
	

    public void conn(Activity activity){
    	 QUERY="";
        adapter = new RestAdapter(activity, activity.getString(R.string.api_url));
        repository = adapter.createRepository(UserAccountRepository.class);
    }
 
  /**
   * Builds the user from the dao's email, password and full field map. It is published to
   * StaticVariable.profileDao before save runs, so that field holds the object even if the
   * callback later reports an error.
   */
  public void createUserAccount (AccountDao accountDao,VoidCallback callback){
	  
	  AccountDao user = repository.createUser(accountDao.getEmail(), accountDao.getPassword(), accountDao.toMap());
	  StaticVariable.profileDao=user;
	  user.save(callback);
	
  }
  
  public void loginUserAccount(String username,String password,UserAccountRepository.LoginCallback callback){
	  QUERY = "/login";
	  repository.loginUser(username, password, callback);
  }
  public boolean isLogin (){
	
	  // Reads the locally cached user without a network call; a hit also refreshes
	  // StaticVariable.profileDao as a side effect.
	  AccountDao user = repository.getCachedCurrentUser();
	  if(user!=null){
		  StaticVariable.profileDao=user;
		  return true;
	  }else{
		  return false;
	  }
  }
  
  public void findCurrentUser(ObjectCallback<AccountDao> callback){
	  repository.findCurrentUser(callback);
	}
  
  public void logout(VoidCallback callback)  {
      QUERY = "/logout";
      repository.logout(callback);
  }
  
 

    public static class UserAccountRepository extends UserRepository<AccountDao> {

        // The repository path is built from the QUERY suffix set before creation
        public UserAccountRepository() {
            super(USER, USER+QUERY, AccountDao.class);
        }

        public interface LoginCallback extends UserRepository.LoginCallback<AccountDao>{}
    }
}

package id.gits.maenbola.dao;

import com.strongloop.android.loopback.User;

/**
 * A sign-in account of the "Users" model.
 */
public class AccountDao extends User {
}

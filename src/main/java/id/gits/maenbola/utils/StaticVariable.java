package id.gits.maenbola.utils;

import id.gits.maenbola.dao.AccountDao;
import id.gits.maenbola.dao.AreaDao;
import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.dao.SchaduleDao;
import id.gits.maenbola.dao.TeamDao;
import id.gits.maenbola.dao.UserDao;

import java.util.List;

/**
 * State shared between screens: the signed-in user, the chosen schedule, area and groups, and the
 * lists loaded for them.
 */
public class StaticVariable {
	public static UserDao userDao;
	public static AccountDao profileDao;
	public static TeamDao teamdao;
	public static String idSchadule;
	public static SchaduleDao schadule;
	public static List<GroupDao> groupdao;
	public static List<GroupDao> groupdaoarea;
	public static AreaDao areadao;
	public static List<MatchDao> listmatchdao;
	public static List<String> listnickname;
}

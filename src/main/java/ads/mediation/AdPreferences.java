package ads.mediation;

/***
 * Name of the SharedPreferences file that holds the remote ad ids and the network order.
 */
public class AdPreferences {
    public static String fileName;
}

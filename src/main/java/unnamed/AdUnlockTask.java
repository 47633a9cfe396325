package unnamed;

/**
 * Posted after the signed-in account's record changed on Bmob (refreshed, renamed, upgraded by a
 * purchase or an activation code), so the account screen shows it again.
 */
public class AdUnlockTask {
}

package unnamed;

/**
 * Posted after the premium settings were reset to their defaults.
 */
public class SettingsResetEvent {
}

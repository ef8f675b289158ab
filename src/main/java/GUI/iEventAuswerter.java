/*
 * Receives board events as Properties and hands out the GUIVerwaltung.
 */
package GUI;

import java.util.Properties;

interface iEventAuswerter {
    public void empfangeEvent(Properties eigenschaften);
    public GUIVerwaltung getVerwaltung();
}

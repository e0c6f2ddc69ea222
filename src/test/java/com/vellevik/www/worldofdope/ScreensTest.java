/*
 * Robolectric tests drive the game's screens from a fresh save made by TradeTest.neuesSpiel,
 * clicking views and then reading back texts, dialogs, started activities and stored game data.
 * TradeTest's static helpers (gestartet, karte, dialog, text, toast) build a map screen, pick up
 * the next started activity and read views. The local helpers open the left drawer, capture the
 * colour a circle button paints, and bind one drawer row to several positions in turn. Values in
 * Spieldaten, Spielerdaten and Inventardaten are set before the screen that reads them is built,
 * except where a test changes them between calls on purpose.
 */
package com.vellevik.www.worldofdope;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.capricorn.CircleButton;
import com.vellevik.www.worldofdope.datenbank.DataSource;
import com.vellevik.www.worldofdope.datenbank.dao.DrogenInventar;
import com.vellevik.www.worldofdope.datenbank.dao.Quest;
import com.vellevik.www.worldofdope.datenbank.dao.Skill;
import com.vellevik.www.worldofdope.datenbank.dao.WaffenInventar;
import com.vellevik.www.worldofdope.dialog.BeendenDialog;
import com.vellevik.www.worldofdope.dialog.StadtInfoDialog;
import com.vellevik.www.worldofdope.drawer.DrawerAdapter;
import com.vellevik.www.worldofdope.drawer.DrawerListViewItem;
import com.vellevik.www.worldofdope.inapp.InAppListViewAdapter;
import com.vellevik.www.worldofdope.inapp.InAppListViewItem;
import com.vellevik.www.worldofdope.inapp.Premium;
import com.vellevik.www.worldofdope.service.RemindingService;
import com.vellevik.www.worldofdope.spieldaten.Inventardaten;
import com.vellevik.www.worldofdope.spieldaten.Spieldaten;
import com.vellevik.www.worldofdope.spieldaten.Spielerdaten;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.vellevik.www.worldofdope.TradeTest.dialog;
import static com.vellevik.www.worldofdope.TradeTest.gestartet;
import static com.vellevik.www.worldofdope.TradeTest.karte;
import static com.vellevik.www.worldofdope.TradeTest.text;
import static com.vellevik.www.worldofdope.TradeTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 8, jobs 1-3, 17, 24-26, 28 and 30: the screens, the drawer and the reminder; issue 3's
 * reset of a new game; and issue 19's recycled drawer and premium rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * City ids as returned by CircleButton.getStadt().getId(); farbe asserts that each button
     * belongs to the city it is checked for.
     */
    private static final int BERLIN = 22, HAMBURG = 25, MOSKAU = 43;
    private Context app;

    @Before
    public void spielstand() {
        // Each test starts from the save that TradeTest.neuesSpiel sets up, and both Spieldaten
        // flags are set before any screen is built, so every screen under test starts with them
        // already true.
        app = TradeTest.neuesSpiel();
        Spieldaten.setHelpFirstStart(app, true);
        Spieldaten.setUpdateDialogShown(app, true);
    }

    /** A row of the left drawer, opened from the header's settings button. */
    private static View leiste(GameScreenAbstract screen, int position) {
        // The drawer is read only after the settings button is clicked. A null convertView makes
        // getView inflate a fresh row on each call. Positions are 0 notifications, 1 units, 2
        // diamonds (which starts the purchase screen), 3 help and 4 info, the order the other
        // tests rely on.
        screen.findViewById(R.id.gamescreen_activity_settings).performClick();
        ListView liste = (ListView) screen.findViewById(R.id.left_drawer);
        return liste.getAdapter().getView(position, null, liste);
    }

    @Test
    public void launcherOeffnetDenStartbildschirm() throws Exception {
        // The launch activity is resolved from the package rather than named. It must finish
        // itself after handing over to StartScreenActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        assertTrue(launcher.isFinishing());
        // gestartet takes the activity the launcher started and builds it, and the looper is idled
        // so that posted start-up work has run before the checks.
        StartScreenActivity start = gestartet(launcher, StartScreenActivity.class);
        ShadowLooper.idleMainLooper();
        // the reminder is armed, and a save can be continued
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertTrue(start.findViewById(R.id.startscreen_activity_button_weiterspielen).isShown());
        // New game leads to the presettings screen.
        start.findViewById(R.id.startscreen_activity_button_neuesspiel).performClick();
        gestartet(start, VoreinstellungsScreenActivity.class);
        // without a save there is nothing to continue
        Spielerdaten.setSpielerName(app, "");
        start = Robolectric.setupActivity(StartScreenActivity.class);
        assertFalse(start.findViewById(R.id.startscreen_activity_button_weiterspielen).isShown());
    }

    @Test
    public void neuesSpielStartetMitStartwertenUndLeertDenAltenStand() {
        VoreinstellungsScreenActivity a = Robolectric.setupActivity(VoreinstellungsScreenActivity.class);
        // the old game, raised through the screen's open database
        DataSource ds = a.datasource;
        long droge = ds.getDrogenBisLevel(1).get(0).getId();
        ds.createDrogenInventar(new DrogenInventar(0, droge, "", 10, 100, ""));
        ds.createWaffenInventar(new WaffenInventar(0, ds.getWaffenBisLevel(1).get(0).getId(), "", 0, 1, 100, 1, 0, ""));
        Skill eco = ds.getSkillEco();
        eco.setLevel(3);
        ds.editSkill(eco, eco.getId());
        ds.addFahrzeugLaufleistung(0, 500);
        ds.createQuest(new Quest(1, 2, BERLIN, 3, 0, droge, 0, 1, 0, 0, 0, 10, 0, ""));
        Inventardaten.setAktuellesInventar(app, ds.getUsedInventarPlatz());
        Spielerdaten.setErfahrungslevel(a, 7);
        Spielerdaten.setDiamanten(app, 50);
        Spieldaten.setGereisteKM(a, 900);

        ((EditText) a.findViewById(R.id.voreinstellungsscreen_activity_editspielername)).setText("Neo");
        ((Spinner) a.findViewById(R.id.voreinstellungsscreen_activity_spinnerregion)).setSelection(1);
        // Choosing a region refills the city spinner, so the looper is idled before a city is
        // picked and again before Weiter reads the selection.
        ShadowLooper.idleMainLooper();
        Spinner stadt = (Spinner) a.findViewById(R.id.voreinstellungsscreen_activity_spinnerstadt);
        stadt.setSelection(1);
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.voreinstellungsscreen_activity_button_weiter).performClick();

        // Every value raised above is back at its start: empty inventories, all skills at 0,
        // vehicle 18's mileage at 0, no quest, inventory at 0 of 200, nothing travelled, and the
        // current city equal to the start city.
        assertTrue(ds.getAlleDrogeninventarListe().isEmpty());
        assertTrue(ds.getAlleWaffeninventarListe().isEmpty());
        for (Skill s : ds.getAlleSkills()) assertEquals(0, s.getLevel());
        assertEquals(0, ds.getFahrzeugByID(18).getLaufleistung());
        assertNull(ds.getAktuelleQuest());
        assertEquals(0, Inventardaten.getAktuellesInventar(app));
        assertEquals(200, Inventardaten.getMaxInventar(app));
        assertEquals(0, Spieldaten.getGereisteKM(app));
        assertEquals(Spielerdaten.getAktuelleStadt(app), Spieldaten.getStartStadt(app));

        // The world screen shows the new player's start values: the chosen city, $10.000 with a
        // dot as thousands separator, level 1, no diamonds, 100 HP, 120 AKP and an empty
        // flight-point field.
        GameScreenActivity welt = gestartet(a, GameScreenActivity.class);
        assertEquals("Neo", Spielerdaten.getSpielerName(app));
        assertEquals(stadt.getSelectedItem().toString(), text(welt, R.id.gamescreen_activity_textview_aktuellestadt));
        assertEquals("$10.000", text(welt, R.id.gamescreen_activity_geld));
        assertEquals("Level 1", text(welt, R.id.gamescreen_activity_level));
        assertEquals("0", text(welt, R.id.gamescreen_activity_diamanten));
        assertEquals("100 " + welt.getString(R.string.hp), text(welt, R.id.gamescreen_activity_tv_leben));
        assertEquals("120 " + welt.getString(R.string.akp), text(welt, R.id.gamescreen_activity_tv_akp));
        assertEquals("", text(welt, R.id.gamescreen_activity_tv_fakp));
    }

    @Test
    public void neuesSpielVerweigertFehlendeAngaben() {
        VoreinstellungsScreenActivity a = Robolectric.setupActivity(VoreinstellungsScreenActivity.class);
        EditText name = (EditText) a.findViewById(R.id.voreinstellungsscreen_activity_editspielername);
        // Names are tried in order, and each must fail with its own toast: empty, two characters
        // as too short, then a valid three-character name with no city chosen.
        String[] namen = {"", "Ne", "Neo"};
        int[] meldungen = {R.string.voreinstellung_toast_nameleer, R.string.voreinstellung_toast_namekurz,
                R.string.voreinstellung_toast_stadt};
        for (int i = 0; i < namen.length; i++) {
            name.setText(namen[i]);
            a.findViewById(R.id.voreinstellungsscreen_activity_button_weiter).performClick();
            assertTrue(namen[i], toast(meldungen[i]));
        }
        // No attempt starts an activity, and the saved name stays the one from the fresh save.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Tester", Spielerdaten.getSpielerName(app));
    }

    @Test
    public void kontinentKarteZeigtKopfUndStadtFarben() {
        // The points are stored before the world screen is built. The level is set on the built
        // screen before Europe is opened, so the Europe screen reads level 5.
        Spielerdaten.setAktionspunkte(app, 20);
        Spielerdaten.setFlugaktionspunkte(app, 7);
        GameScreenActivity welt = Robolectric.setupActivity(GameScreenActivity.class);
        Spielerdaten.setErfahrungslevel(welt, 5);
        welt.findViewById(R.id.gamescreen_activity_europa).performClick();
        GameScreenEuropaActivity europa = gestartet(welt, GameScreenEuropaActivity.class);
        ShadowLooper.idleMainLooper();

        assertEquals("Berlin", text(europa, R.id.gamescreen_activity_textview_aktuellestadt));
        assertEquals("20 " + europa.getString(R.string.akp), text(europa, R.id.gamescreen_activity_tv_akp));
        assertEquals("7 " + europa.getString(R.string.fakp), text(europa, R.id.gamescreen_activity_tv_fakp));
        // 20 AKP reach Hamburg, not Moscow; the current city is red
        assertEquals(europa.getResources().getColor(R.color.cbtn_red), farbe(europa, R.id.cbtn_berlin, BERLIN));
        assertEquals(europa.getResources().getColor(R.color.cbtn_enable), farbe(europa, R.id.cbtn_hamburg, HAMBURG));
        assertEquals(europa.getResources().getColor(R.color.cbtn_disable), farbe(europa, R.id.cbtn_moskau, MOSKAU));
    }

    /** The colour the button paints its circle in. */
    private static int farbe(Activity a, int id, long stadt) {
        // Checking the city id first makes sure the colour is taken from the right button.
        CircleButton knopf = (CircleButton) a.findViewById(id);
        assertEquals(stadt, knopf.getStadt().getId());
        final int[] farbe = new int[1];
        // The button is drawn unpressed onto a Canvas whose drawCircle only records the paint
        // colour. The last circle drawn decides the result, and 0 is returned if no circle is
        // drawn.
        knopf.setPressed(false);
        knopf.draw(new Canvas() {
            @Override
            public void drawCircle(float x, float y, float r, Paint paint) {
                farbe[0] = paint.getColor();
            }
        });
        return farbe[0];
    }

    @Test
    public void stadtNameImKopfZeigtStadtInfo() {
        GameScreenAbstract screen = karte();
        // Tapping the city name in the header opens a StadtInfoDialog for Berlin. It shows the
        // population with dots as thousands separators and the position as two comma-separated
        // numbers.
        screen.findViewById(R.id.gamescreen_activity_textview_aktuellestadt).performClick();
        DialogFragment info = dialog(screen);
        assertTrue(info instanceof StadtInfoDialog);
        View v = info.getView();
        assertEquals("Berlin", text(v, R.id.tv_stadt_name_val));
        assertEquals("3.650.000", text(v, R.id.tv_stadt_einwohnerzahl_val));
        assertEquals("52.52, 13.405", text(v, R.id.tv_stadt_position_val));
        // Travelling from the info dialog closes it, so no dialog is left shown.
        v.findViewById(R.id.button_reisen).performClick();
        assertNull(dialog(screen));
    }

    @Test
    public void leisteSchaltetBenachrichtigungUndEinheit() {
        GameScreenAbstract screen = karte();
        // Position 0 switches notifications off. Position 1 switches units and converts the stored
        // distance: 100 becomes 62 when units go to 0 and returns to 100 when they go back to 1,
        // so the value must survive both conversions. Each click takes a freshly inflated row.
        Spieldaten.setGereisteKM(screen, 100);
        leiste(screen, 0).findViewById(R.id.switch_option).performClick();
        assertEquals(0, Spieldaten.getNotification(app));
        leiste(screen, 1).findViewById(R.id.switch_option).performClick();
        assertEquals(0, Spieldaten.getEinheiten(app));
        assertEquals(62, Spieldaten.getGereisteKM(app));
        leiste(screen, 1).findViewById(R.id.switch_option).performClick();
        assertEquals(1, Spieldaten.getEinheiten(app));
        assertEquals(100, Spieldaten.getGereisteKM(app));
    }

    @Test
    public void hilfeAusDerLeisteZeigtBilder() {
        GameScreenAbstract screen = karte();
        // Help at position 3 opens a grid of five images, and tapping the third shows it full
        // screen.
        leiste(screen, 3).performClick();
        HelpActivity hilfe = gestartet(screen, HelpActivity.class);
        GridView grid = (GridView) hilfe.findViewById(R.id.gridView);
        assertEquals(5, grid.getAdapter().getCount());
        ImageView gross = (ImageView) hilfe.findViewById(R.id.image_fullscreen);
        grid.performItemClick(null, 2, 2);
        assertTrue(gross.isShown());
        assertNotNull(gross.getDrawable());
        // a tap closes the image, the next Back leaves
        gross.performClick();
        assertFalse(gross.isShown());
        // Closing the image does not finish the activity; only the following Back does.
        assertFalse(hilfe.isFinishing());
        hilfe.onBackPressed();
        assertTrue(hilfe.isFinishing());
    }

    @Test
    public void infoAusDerLeisteZeigtNameUndVersion() throws Exception {
        GameScreenAbstract screen = karte();
        // Info at position 4 opens a screen whose version text must contain the package's
        // versionName.
        leiste(screen, 4).performClick();
        InfoActivity info = gestartet(screen, InfoActivity.class);
        assertEquals(info.getString(R.string.app_name), text(info, R.id.info_activity_name));
        String version = info.getPackageManager().getPackageInfo(info.getPackageName(), 0).versionName;
        assertTrue(text(info, R.id.info_activity_version).contains(version));
    }

    @Test
    public void leisteZeigtWiederverwendeteZeilenNeu() {
        GameScreenAbstract screen = karte();
        // This checks the adapter instance the screen installed on its drawer.
        screen.findViewById(R.id.gamescreen_activity_settings).performClick();
        ListView liste = (ListView) screen.findViewById(R.id.left_drawer);
        wiederverwendet(liste.getAdapter(), liste);
    }

    @Test
    public void leistenAdapterZeigtWiederverwendeteZeilenNeu() {
        GameScreenAbstract screen = karte();
        // A new DrawerAdapter over the same items checks the adapter class by itself, without
        // opening the drawer.
        ListView liste = (ListView) screen.findViewById(R.id.left_drawer);
        // the items that the screen made for its left drawer
        List<DrawerListViewItem> eintraege = new ArrayList<>();
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            eintraege.add((DrawerListViewItem) liste.getAdapter().getItem(i));
        }
        wiederverwendet(new DrawerAdapter(screen, R.layout.drawer_list_item, eintraege), liste);
    }

    /** The left drawer's items (notifications on, units off, diamonds) bound in turn into one row, as in scrolling. */
    private void wiederverwendet(ListAdapter adapter, ListView liste) {
        // Units are set to 0, so position 1's switch must come out unchecked. One row is bound to
        // position 0, then reused for 2, 1 and 0, the way a scrolling ListView passes its
        // convertView.
        Spieldaten.setEinheiten(app, 0);
        View zeile = adapter.getView(2, adapter.getView(0, null, liste), liste);
        // In the diamond row the label is set, the switch is hidden and the icon is shown, so the
        // reused row must drop the switch it had at position 0.
        assertEquals(app.getString(R.string.drawer_diamanten), text(zeile, R.id.tv_label));
        assertEquals(View.GONE, zeile.findViewById(R.id.switch_option).getVisibility());
        assertEquals(View.VISIBLE, zeile.findViewById(R.id.iv_diamant).getVisibility());
        // Back in a switch row, the switch reappears, the icon goes, and the checked state follows
        // the units value of 0 rather than the earlier notification state.
        zeile = adapter.getView(1, zeile, liste);
        ToggleButton schalter = (ToggleButton) zeile.findViewById(R.id.switch_option);
        assertEquals(app.getString(R.string.switch_einheit), text(zeile, R.id.tv_label));
        assertEquals(View.VISIBLE, schalter.getVisibility());
        assertEquals(View.GONE, zeile.findViewById(R.id.iv_diamant).getVisibility());
        assertFalse(schalter.isChecked());
        // showing the notifications in it again stores nothing for the units
        adapter.getView(0, zeile, liste);
        // The switch now reflects notifications, stored as 1, while units keep their 0.
        assertTrue(schalter.isChecked());
        assertEquals(0, Spieldaten.getEinheiten(app));
        assertEquals(1, Spieldaten.getNotification(app));
    }

    @Test
    public void rechteLeisteZeigtWiederverwendeteZeileNeu() {
        GameScreenAbstract screen = karte();
        ListView liste = (ListView) screen.findViewById(R.id.right_drawer);
        // A right-drawer row inflated for position 0 and rebound to position 1 must show position
        // 1's equipped-weapon label.
        View zeile = liste.getAdapter().getView(1, liste.getAdapter().getView(0, null, liste), liste);
        assertEquals(app.getString(R.string.drawer_equipt_weapon), text(zeile, R.id.tv_label_right));
    }

    @Test
    public void premiumLadezeileWirdZurProduktzeile() {
        GameScreenAbstract screen = karte();
        // The diamonds row at position 2 starts the purchase activity, and its intent is reused to
        // build that activity.
        leiste(screen, 2).performClick();
        // created only, so the products are still loading
        Intent kaufen = shadowOf(screen).getNextStartedActivity();
        InAppActivity laden = Robolectric.buildActivity(InAppActivity.class, kaufen).create().get();
        ListView liste = (ListView) laden.findViewById(R.id.inapp_activity_listview);
        InAppListViewAdapter adapter = (InAppListViewAdapter) liste.getAdapter();
        // Row 0 is the loading row. After a product is added, it serves as convertView for row 1,
        // which must then show the product's description instead of the loading layout.
        View ladezeile = adapter.getView(0, null, liste);
        adapter.add(new InAppListViewItem(Premium.SKU_2500, "2.500", "Kaufen"));
        assertEquals("2.500", text(adapter.getView(1, ladezeile, liste), R.id.tv_beschreibung));
    }

    @Test
    public void aktionspunkteWachsenBeimFortsetzen() {
        Spielerdaten.setAktionspunkte(app, 100);
        ActivityController<GameScreenEuropaActivity> c = Robolectric.buildActivity(GameScreenEuropaActivity.class).setup();
        // the first resume starts the clock
        assertEquals(100, Spielerdaten.getAktionspunkte(app));
        long start = Spieldaten.getLASTAKPTIME(app);
        // Moving the last point time back by 5 minutes 30 seconds gives 100 to 105 on the next
        // resume.
        Spieldaten.setLASTAKPTIME(app, start - 5 * 60000 - 30000);
        c.pause().resume();
        assertEquals(105, Spielerdaten.getAktionspunkte(app));
        // one minute is not enough; the cap is 120
        Spieldaten.setLASTAKPTIME(app, Spieldaten.getLASTAKPTIME(app) - 90000);
        c.pause().resume();
        assertEquals(105, Spielerdaten.getAktionspunkte(app));
        // An hour back would give far more, but the points stop at 120.
        Spieldaten.setLASTAKPTIME(app, Spieldaten.getLASTAKPTIME(app) - 60 * 60000);
        c.pause().resume();
        assertEquals(120, Spielerdaten.getAktionspunkte(app));
    }

    @Test
    public void erinnerungFuelltAufUndMeldetBei120() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the game not running and notifications on as in the fresh save, the service may
        // notify; each start adds one point.
        Spielerdaten.setAktionspunkte(app, 118);
        Spieldaten.setRunning(app, false);
        // 118 -> 119 -> 120: only reaching 120 notifies
        for (int i = 0; i < 2; i++) {
            assertEquals(0, shadowOf(nm).size());
            Robolectric.buildService(RemindingService.class).create().startCommand(0, i);
        }
        assertEquals(120, Spielerdaten.getAktionspunkte(app));
        // The notification is posted with id 1 and carries the game's notification text.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals(app.getString(R.string.notification_text), shadowOf(n).getContentText().toString());
        // not while the game runs, nor with notifications switched off
        nm.cancelAll();
        // With an 0 the game is not running but notifications are 0; with an 1 the game is running
        // and notifications are 1. Both cases still fill 119 to 120, yet neither posts anything.
        for (int an = 0; an < 2; an++) {
            Spielerdaten.setAktionspunkte(app, 119);
            Spieldaten.setRunning(app, an == 1);
            Spieldaten.setNotification(app, an);
            Robolectric.buildService(RemindingService.class).create().startCommand(0, 3);
            assertEquals(120, Spielerdaten.getAktionspunkte(app));
        }
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void zurueckAufDerWeltkarteBeendetNachJa() {
        GameScreenActivity welt = Robolectric.setupActivity(GameScreenActivity.class);
        // Back on the world map asks with a BeendenDialog. No keeps the activity open, and a
        // second Back followed by Yes finishes it.
        welt.onBackPressed();
        DialogFragment frage = dialog(welt);
        assertTrue(frage instanceof BeendenDialog);
        frage.getView().findViewById(R.id.btn_nein).performClick();
        assertFalse(welt.isFinishing());
        welt.onBackPressed();
        dialog(welt).getView().findViewById(R.id.btn_ja).performClick();
        assertTrue(welt.isFinishing());
    }
}

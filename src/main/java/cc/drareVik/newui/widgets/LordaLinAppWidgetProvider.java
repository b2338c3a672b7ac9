package cc.drareVik.newui.widgets;

/** The plain home-screen widget, configured by ActivityConfigure; drawn and tapped as LordaLinAppWidgetProvider2's. */
public class LordaLinAppWidgetProvider extends LordaLinAppWidgetProvider2 {
}

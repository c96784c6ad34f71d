/*
 * Maps each style and theme name to its int resource id as public static final int constants, with
 * no behaviour. Every id carries the prefix 0x7F08, the app package byte followed by type byte
 * 0x08. Entry indexes run from 0 (CropButton, 2131230720) to 157 (NoLogoActionBar, 2131230877).
 * Fields are sorted by name, capitals before lowercase, while the ids follow a separate order, so
 * a field's position does not predict its value. Being compile-time constants, the values are
 * copied into reading classes when those classes compile.
 */
package com.zensavan.wifi;

/**
 * The int is a resource id, not a style object; it yields attributes only when resolved against
 * the packaged resource table, so a value edited by hand stops matching that table.
 */
public final class R$style {
    /**
     * Entry 3: 2131230723 minus the type base 2131230720 (0x7F080000). It is declared first only
     * because its name sorts first.
     */
    public static final int AlertDialog = 2131230723;
    /**
     * AppBaseTheme and AppTheme take entries 1 and 2, just below AlertDialog even though they are
     * declared after it.
     */
    public static final int AppBaseTheme = 2131230721;
    public static final int AppTheme = 2131230722;
    /**
     * Entry 155 (2131230875 minus 2131230720) sits near the top of the range, although this name
     * sorts fourth.
     */
    public static final int BottomViewTheme_Defalut = 2131230875;
    public static final int CCPAlertDialogAnimation = 2131230866;
    public static final int CCPAlertdialog = 2131230867;
    public static final int CCPButton = 2131230868;
    /**
     * CCPLineActionButton is entry 150 and CCPLineButton entry 149, so name order and id order run
     * opposite for this pair.
     */
    public static final int CCPLineActionButton = 2131230870;
    public static final int CCPLineButton = 2131230869;
    /**
     * The same reversal holds here: CCPTitle is entry 152 and CCPTitleButton entry 151.
     */
    public static final int CCPTitle = 2131230872;
    public static final int CCPTitleButton = 2131230871;
    public static final int CommonDialog = 2131230855;
    /**
     * Lowest id in the table, entry 0, so 2131230720 is exactly 0x7F080000, the base every other
     * style id is measured from.
     */
    public static final int CropButton = 2131230720;
    public static final int CustomWaitingDialog = 2131230858;
    /**
     * NoLogoActionBar holds the highest id, 2131230877 or 0x7F08009D (entry 157).
     * NoLogoActionBarTheme holds the one just below it, 2131230876.
     */
    public static final int NoLogoActionBar = 2131230877;
    public static final int NoLogoActionBarTheme = 2131230876;
    public static final int RoundWaitingDialog = 2131230859;
    /**
     * The TextAppearance_ fields are scattered across entries 9 to 118. This first one is
     * 2131230823, entry 103, while the lowest of the group, the ActionBar_Title field, is entry 9.
     */
    public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 2131230823;
    public static final int TextAppearance_AppCompat_Base_SearchResult = 2131230833;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 2131230835;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 2131230834;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 2131230829;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 2131230830;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 2131230836;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 2131230838;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 2131230837;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 2131230831;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 2131230832;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131230777;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131230776;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131230772;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131230773;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131230775;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131230774;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131230750;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131230730;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131230732;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131230729;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131230731;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131230754;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131230756;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131230753;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131230755;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 2131230808;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 2131230810;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 2131230812;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 2131230809;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 2131230811;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 2131230805;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 2131230807;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 2131230804;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 2131230806;
    public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 2131230821;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131230757;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131230770;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131230771;
    public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 2131230822;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131230764;
    /**
     * Worked example: 2131230843 minus 2131230720 is 123, or 0x7B, giving 0x7F08007B. The twelve
     * Theme_ fields fill entries 123 to 134 between them, each used once.
     */
    public static final int Theme_AppCompat = 2131230843;
    public static final int Theme_AppCompat_Base_CompactMenu = 2131230853;
    public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 2131230854;
    public static final int Theme_AppCompat_CompactMenu = 2131230846;
    public static final int Theme_AppCompat_CompactMenu_Dialog = 2131230847;
    public static final int Theme_AppCompat_Light = 2131230844;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131230845;
    /**
     * Theme_Base (entry 128) sorts before Theme_Base_AppCompat (entry 130). Theme_Base_Light,
     * declared after both, is entry 129.
     */
    public static final int Theme_Base = 2131230848;
    public static final int Theme_Base_AppCompat = 2131230850;
    public static final int Theme_Base_AppCompat_Light = 2131230851;
    public static final int Theme_Base_AppCompat_Light_DarkActionBar = 2131230852;
    public static final int Theme_Base_Light = 2131230849;
    /**
     * Entry 140. It falls among the dialog-related styles by id rather than near the Theme_ block
     * it follows by name.
     */
    public static final int TransParentTheme = 2131230860;
    /**
     * First of the Widget_ fields, at entry 4 (2131230724). The group reaches up to entry 122,
     * Widget_AppCompat_Light_Base_ActivityChooserView at 2131230842.
     */
    public static final int Widget_AppCompat_ActionBar = 2131230724;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131230726;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131230741;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131230747;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131230744;
    public static final int Widget_AppCompat_ActionButton = 2131230735;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131230737;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131230739;
    public static final int Widget_AppCompat_ActionMode = 2131230751;
    public static final int Widget_AppCompat_ActivityChooserView = 2131230780;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131230778;
    public static final int Widget_AppCompat_Base_ActionBar = 2131230782;
    public static final int Widget_AppCompat_Base_ActionBar_Solid = 2131230784;
    public static final int Widget_AppCompat_Base_ActionBar_TabBar = 2131230793;
    public static final int Widget_AppCompat_Base_ActionBar_TabText = 2131230799;
    public static final int Widget_AppCompat_Base_ActionBar_TabView = 2131230796;
    public static final int Widget_AppCompat_Base_ActionButton = 2131230787;
    public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 2131230789;
    public static final int Widget_AppCompat_Base_ActionButton_Overflow = 2131230791;
    public static final int Widget_AppCompat_Base_ActionMode = 2131230802;
    public static final int Widget_AppCompat_Base_ActivityChooserView = 2131230841;
    public static final int Widget_AppCompat_Base_AutoCompleteTextView = 2131230839;
    public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 2131230817;
    public static final int Widget_AppCompat_Base_ListPopupWindow = 2131230825;
    public static final int Widget_AppCompat_Base_ListView_DropDown = 2131230819;
    public static final int Widget_AppCompat_Base_ListView_Menu = 2131230824;
    public static final int Widget_AppCompat_Base_PopupMenu = 2131230827;
    public static final int Widget_AppCompat_Base_ProgressBar = 2131230814;
    /**
     * The Horizontal variant (2131230813) is one below the plain Base ProgressBar declared just
     * above it (2131230814). The same holds for the non-Base pair further down, 2131230733 and
     * 2131230734.
     */
    public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 2131230813;
    public static final int Widget_AppCompat_Base_Spinner = 2131230815;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131230760;
    public static final int Widget_AppCompat_Light_ActionBar = 2131230725;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131230727;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131230728;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131230742;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131230743;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131230748;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131230749;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131230745;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131230746;
    public static final int Widget_AppCompat_Light_ActionButton = 2131230736;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131230738;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131230740;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131230752;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131230781;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131230779;
    public static final int Widget_AppCompat_Light_Base_ActionBar = 2131230783;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 2131230785;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 2131230786;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 2131230794;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 2131230795;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 2131230800;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 2131230801;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 2131230797;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 2131230798;
    public static final int Widget_AppCompat_Light_Base_ActionButton = 2131230788;
    public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 2131230790;
    public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 2131230792;
    public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 2131230803;
    public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 2131230842;
    public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 2131230840;
    public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 2131230818;
    public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 2131230826;
    public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 2131230820;
    public static final int Widget_AppCompat_Light_Base_PopupMenu = 2131230828;
    public static final int Widget_AppCompat_Light_Base_Spinner = 2131230816;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131230761;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131230766;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131230763;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131230768;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131230759;
    public static final int Widget_AppCompat_ListPopupWindow = 2131230765;
    public static final int Widget_AppCompat_ListView_DropDown = 2131230762;
    public static final int Widget_AppCompat_ListView_Menu = 2131230769;
    public static final int Widget_AppCompat_PopupMenu = 2131230767;
    public static final int Widget_AppCompat_ProgressBar = 2131230734;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131230733;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131230758;
    /**
     * Lowercase names sort after every capitalised one, so they close the list. checkbox_password
     * is entry 143, 0x7F08008F.
     */
    public static final int checkbox_password = 2131230863;
    public static final int custom = 2131230861;
    /**
     * customProgressBar is entry 136 and dialog entry 137, while custom, which sorts before both,
     * is entry 141.
     */
    public static final int customProgressBar = 2131230856;
    public static final int dialog = 2131230857;
    public static final int mode_desc_text_appearance = 2131230865;
    public static final int primary_text_appearance = 2131230864;
    /**
     * switch_password is entry 142, one below checkbox_password although it is declared six lines
     * later.
     */
    public static final int switch_password = 2131230862;
    /**
     * topbar_bg and topbar_text hold the consecutive entries 153 and 154.
     */
    public static final int topbar_bg = 2131230873;
    public static final int topbar_text = 2131230874;

    /**
     * Public no-argument constructor; an instance exposes nothing beyond these class-level
     * constants.
     */
    public R$style() {
    }
}

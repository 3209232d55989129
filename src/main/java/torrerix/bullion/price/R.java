package torrerix.bullion.price;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int FillerRowColor=0x7f060005;
        public static final int HeaderBackgroundColor=0x7f060002;
        public static final int HeaderFontColor=0x7f060003;
        public static final int NormalRowBackgroundColor=0x7f060008;
        public static final int NormalRowTextColor=0x7f06000b;
        public static final int PageHeaderBackgroundColor=0x7f060007;
        public static final int PageOuterColor=0x7f060006;
        public static final int PriceDownColor=0x7f060000;
        public static final int PriceDownRowBackgroundColor=0x7f06000a;
        public static final int PriceNormalColor=0x7f060004;
        public static final int PriceUpColor=0x7f060001;
        public static final int PriceUpRowBackgroundColor=0x7f060009;
        public static final int btnbgcolor=0x7f06000d;
        public static final int dateheadercolor=0x7f060014;
        public static final int enq_fontcolor=0x7f06000c;
        public static final int enquiretxtcolor=0x7f060013;
        public static final int headersubtextcolor=0x7f06001b;
        public static final int marketclosedTextColor=0x7f06001d;
        public static final int raterowheadertextcolor=0x7f06001e;
        public static final int report_linkcolor=0x7f060019;
        public static final int reportbgcolor=0x7f060018;
        public static final int reportfontcolor=0x7f060017;
        public static final int reportheaderbgcolor=0x7f060015;
        public static final int reportheaderfontcolor=0x7f060016;
        public static final int tabBackgroundColor=0x7f06001a;
        public static final int tabactivecolor=0x7f06000f;
        public static final int tabselectioncolor=0x7f06000e;
        public static final int updatetime=0x7f06001c;
        public static final int webview_background=0x7f060010;
        public static final int webview_header_fontcolor=0x7f060011;
        public static final int webview_normal_fontcolor=0x7f060012;
    }
    public static final class dimen {
        public static final int headerheight=0x7f040001;
        public static final int headersubtextsize=0x7f04000a;
        public static final int headertextsize=0x7f040009;
        public static final int loginbtntxtsize=0x7f040007;
        public static final int loginerrmsgheight=0x7f040006;
        public static final int rateheaderrowheight=0x7f040003;
        public static final int raterow_header_txtsize=0x7f040004;
        public static final int raterow_height=0x7f040005;
        public static final int raterowheight=0x7f04000c;
        public static final int raterowtextsize=0x7f04000b;
        public static final int rateupdatetime=0x7f040002;
        public static final int splashtextsize=0x7f040008;
        public static final int textSize=0x7f040000;
    }
    public static final class drawable {
        public static final int andimg=0x7f020000;
        public static final int bg_pattern=0x7f020001;
        public static final int bgi=0x7f020002;
        public static final int bgimage=0x7f020003;
        public static final int contact=0x7f020004;
        public static final int enq=0x7f020005;
        public static final int int_rate=0x7f020006;
        public static final int liv=0x7f020007;
        public static final int logo=0x7f020008;
        public static final int rateheaderrowgradient=0x7f020009;
        public static final int splashheader=0x7f02000a;
        public static final int tab_bg_selected=0x7f02000b;
        public static final int tab_bg_unselected=0x7f02000c;
        public static final int tabbackgroundgrandient=0x7f02000d;
        public static final int tabselection=0x7f02000e;
        public static final int topheader=0x7f02000f;
    }
    public static final class id {
        public static final int GridView1=0x7f090026;
        public static final int LinearLayout1=0x7f090000;
        public static final int Updatemsg=0x7f09001b;
        public static final int aboutusview=0x7f090003;
        public static final int ad=0x7f09001a;
        public static final int ask=0x7f090017;
        public static final int bid=0x7f090016;
        public static final int bidaskListView=0x7f090009;
        public static final int bidaskUpdatemsg=0x7f090006;
        public static final int bidaskmarketclosedmsg=0x7f09000a;
        public static final int bidaskrateUpdateTime=0x7f090007;
        public static final int bidaskrateheader=0x7f090008;
        public static final int bookingPhonenos=0x7f090002;
        public static final int buy=0x7f090021;
        public static final int commodity=0x7f090020;
        public static final int description=0x7f090015;
        public static final int enq_cancel=0x7f090012;
        public static final int enq_submit=0x7f090011;
        public static final int enq_txtaddress=0x7f09000d;
        public static final int enq_txtcommands=0x7f090010;
        public static final int enq_txtemail=0x7f09000c;
        public static final int enq_txtmobile=0x7f09000f;
        public static final int enq_txtname=0x7f09000b;
        public static final int enq_txtphone=0x7f09000e;
        public static final int headerimageView1=0x7f090004;
        public static final int imageView1=0x7f090024;
        public static final int imageView2=0x7f090001;
        public static final int instrument=0x7f090023;
        public static final int linearFooter1=0x7f090019;
        public static final int logimax_start=0x7f090027;
        public static final int logimaxpowered=0x7f090028;
        public static final int marketclosedmsg=0x7f09001f;
        public static final int markettimingview=0x7f090013;
        public static final int menu_settings=0x7f090029;
        public static final int rateListView=0x7f09001e;
        public static final int rateUpdateTime=0x7f09001c;
        public static final int rateheader=0x7f09001d;
        public static final int raterowheader=0x7f090018;
        public static final int sell=0x7f090022;
        public static final int tabsview=0x7f090025;
        public static final int updatemsgrow=0x7f090005;
        public static final int widget0=0x7f090014;
    }
    public static final class layout {
        public static final int activity_aboutus=0x7f030000;
        public static final int activity_bidask=0x7f030001;
        public static final int activity_contact_us=0x7f030002;
        public static final int activity_markettiming=0x7f030003;
        public static final int bidaskrow=0x7f030004;
        public static final int bidaskrowheader=0x7f030005;
        public static final int detailsreportheader=0x7f030006;
        public static final int footer=0x7f030007;
        public static final int listviewheader=0x7f030008;
        public static final int main=0x7f030009;
        public static final int raterowheader=0x7f03000a;
        public static final int row=0x7f03000b;
        public static final int splash=0x7f03000c;
        public static final int tabhost=0x7f03000d;
    }
    public static final class menu {
        public static final int activity_aboutus=0x7f080000;
        public static final int activity_contact_us=0x7f080001;
        public static final int activity_rate_history=0x7f080002;
    }
    public static final class string {
        public static final int app_name=0x7f050003;
        public static final int bidask_header1=0x7f05000f;
        public static final int bidask_header2=0x7f050010;
        public static final int bidask_header3=0x7f050011;
        public static final int bookingPhonenos=0x7f050008;
        public static final int btnsearch=0x7f050028;
        public static final int enq_address=0x7f05001a;
        public static final int enq_commands=0x7f05001d;
        public static final int enq_email=0x7f050019;
        public static final int enq_lblcancel=0x7f05001f;
        public static final int enq_lblsubmit=0x7f05001e;
        public static final int enq_mobile=0x7f05001c;
        public static final int enq_name=0x7f050018;
        public static final int enq_phone=0x7f05001b;
        public static final int enquiretext=0x7f050017;
        public static final int header_text_1=0x7f050006;
        public static final int header_text_2=0x7f050007;
        public static final int headersubtext=0x7f05000b;
        public static final int headertext=0x7f05000a;
        public static final int hello=0x7f050000;
        public static final int hello_world=0x7f050014;
        public static final int logimax_footer=0x7f050002;
        public static final int logo_image_desc=0x7f050004;
        public static final int menu_settings=0x7f050013;
        public static final int torrerix_footer=0x7f050001;
        public static final int raterow_header1=0x7f05000c;
        public static final int raterow_header2=0x7f05000d;
        public static final int raterow_header3=0x7f05000e;
        public static final int report_btnsubmit=0x7f050020;
        public static final int report_date=0x7f050021;
        public static final int report_gold1rate=0x7f050024;
        public static final int report_goldrate=0x7f050022;
        public static final int report_silverrate=0x7f050023;
        public static final int report_time=0x7f050025;
        public static final int reportdate=0x7f050029;
        public static final int reportratefrom=0x7f050026;
        public static final int reportrateto=0x7f050027;
        public static final int splashtxt=0x7f050009;
        public static final int title_activity_aboutus=0x7f050012;
        public static final int title_activity_contact_us=0x7f050016;
        public static final int title_activity_rate_history=0x7f050015;
        public static final int update_time=0x7f050005;
    }
    public static final class style {
        public static final int TransparentExpandableListView=0x7f070002;
        public static final int TransparentListView=0x7f070001;
        public static final int app_theme=0x7f070000;
        public static final int headersubtextstyle=0x7f070005;
        public static final int headertextstyle=0x7f070004;
        public static final int splash_txt=0x7f070003;
    }
}

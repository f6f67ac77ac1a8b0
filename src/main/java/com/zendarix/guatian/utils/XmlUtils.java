/*
 * Reads two bundled XML resources into bean lists for the question filter UI.
 * getQuestionConditionSelect builds a two-level list: one QuestionConditionSelectBean per
 * condition tag, holding the item tags that follow it. getQuestionConditionDisplay returns a flat
 * list of every item tag. Both take the application context from MainApplication.getInstance() and
 * return an empty list when it is null.
 */
package com.zendarix.guatian.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.zendarix.guatian.MainApplication;
import com.zendarix.guatian.R;
import com.zendarix.guatian.bean.QuestionConditionBean;
import com.zendarix.guatian.bean.QuestionConditionSelectBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class XmlUtils {

    /**
     * 获取达人问答筛选条件的xml
     *
     * @return 筛选类别集合
     */
    public static List<QuestionConditionSelectBean> getQuestionConditionSelect() {
        // Holds the most recent condition bean. Each later item tag attaches to it until another
        // condition tag replaces it; nesting is not checked, only document order, because end tags
        // are skipped.
        QuestionConditionSelectBean select = null;
        List<QuestionConditionSelectBean> selects = new ArrayList<>();
        Context context = MainApplication.getInstance();
        if (context != null) {
            Resources resources = context.getResources();
            XmlResourceParser xrp = resources.getXml(R.xml.question_condition_select);
            try {
                // The loop inspects the current event before calling next(), so the first event is
                // examined too. Only START_TAG events do any work.
                while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) { //如果不是文档的结束，就一直读
                    if (xrp.getEventType() == XmlResourceParser.START_TAG) { //如果是一个开始标签
                        String tagName = xrp.getName();
                        if (tagName.equals("condition")) {
                            select = new QuestionConditionSelectBean();
                            select.setCode(xrp.getAttributeValue(null, "code"));
                            select.setName(xrp.getAttributeValue(null, "name"));
                            selects.add(select);
                        } else if (tagName.equals("item")) {
                            String code = xrp.getAttributeValue(null, "code");
                            String name = xrp.getAttributeValue(null, "name");
                            // Item tags that appear before any condition tag have no owner and are
                            // dropped.
                            if (select != null) {
                                QuestionConditionBean item = new QuestionConditionBean();
                                item.setCode(code);
                                item.setName(name);
                                List<QuestionConditionBean> list = select.getList();
                                // Creates the list on the first item if the bean has none yet, so
                                // a condition with no items keeps whatever list the bean already
                                // held, possibly null.
                                if (list == null) {
                                    list = new ArrayList<QuestionConditionBean>();
                                    select.setList(list);
                                }
                                list.add(item);
                            }
                        }
                    }
                    xrp.next();
                }
            } catch (XmlPullParserException e) {
                // A parse or read error stops the loop but is only printed. The conditions
                // collected so far are still returned.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the parser whether parsing finished or failed.
                xrp.close();
            }
        }
        return selects;
    }

    /**
     * 获取达人问答筛选条件的xml
     *
     * @return 要展示的筛选条件数据
     */
    public static List<QuestionConditionBean> getQuestionConditionDisplay() {
        List<QuestionConditionBean> conditions = new ArrayList<>();
        Context context = MainApplication.getInstance();
        if (context != null) {
            Resources resources = context.getResources();
            XmlResourceParser xrp = resources.getXml(R.xml.question_condition_display);
            try {
                while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) { //如果不是文档的结束，就一直读
                    if (xrp.getEventType() == XmlResourceParser.START_TAG) { //如果是一个开始标签
                        String tagName = xrp.getName();
                        // Any item tag counts regardless of its parent, so the display resource is
                        // read as one flat sequence in document order.
                        if (tagName.equals("item")) {
                            QuestionConditionBean item = new QuestionConditionBean();
                            item.setCode(xrp.getAttributeValue(null, "code"));
                            item.setName(xrp.getAttributeValue(null, "name"));
                            conditions.add(item);
                        }
                    }
                    xrp.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                xrp.close();
            }
        }
        return conditions;
    }

}

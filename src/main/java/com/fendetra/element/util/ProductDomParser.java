/*
 * Parses a product XML stream into an ElementInfo by reading only the direct children of the root
 * element: "product" gives the title, "chanel" the path and "type" the integer order. A null
 * stream or a failed parse yields null.
 */
package com.fendetra.element.util;

import android.util.Log;

import com.fendetra.element.dao.ElementInfo;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * product dom 解析类
 */
public class ProductDomParser {

    private final String tag = "DomProductParser";

    /**
     * 解析产品
     * @param is 产品 xml 输入流
     * @return 解析结果，解析失败或输入为空时为 null
     */
    public ElementInfo parseProduct (InputStream is){
        ElementInfo info = null;

        if (is != null){
        	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // 不加载外部实体
            try {
                // If the factory rejects either feature, the exception is dropped and parsing goes
                // on with the factory's default entity handling.
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
            }
            Element root;
            try {
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document dom = db.parse(is);
                root = dom.getDocumentElement();
            } catch (Exception e) {
                Log.e(tag, "产品 dom 解析类:" + e.toString());
                return info;
            }

            info = new ElementInfo();
            // Whitespace text nodes come back as "#text" and fall through. A repeated element
            // overwrites the earlier value, and a missing element leaves its field unset here.
            NodeList nodeList = root.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                String name = node.getNodeName();

                if(name.equals("product")){

                    // Each matched element needs text content: an empty element has no first
                    // child, and the resulting exception is outside the try, so it is not caught.
                    info.setTitle(node.getFirstChild().getNodeValue());

                } else if (name.equals("chanel")) {

                    info.setPath(node.getFirstChild().getNodeValue());

                } else if (name.equals("type")) {

                    // For example, <type>2</type> gives order 2; non-numeric text throws
                    // NumberFormatException to the caller.
                    int order = Integer.parseInt(node.getFirstChild().getNodeValue());
                    info.setOrder(order);

                }
            }

            return info;
        }

        return info;

    }



}

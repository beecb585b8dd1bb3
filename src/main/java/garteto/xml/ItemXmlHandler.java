/*
 * Matching uses localName, which SAX fills only when the parser is namespace-aware, as XmlLoader
 * sets it. Elements arrive in document order, so ItemsData sees each item before the keyframes and
 * actions that follow it.
 */
package garteto.xml;

import garteto.birdgame.ItemsData;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Sends SAX elements to ItemsData by local name; any other element is ignored.
 */
public class ItemXmlHandler extends DefaultHandler
{
    private ItemsData data;

    public ItemXmlHandler(ItemsData data)
    {
        this.data = data;
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
    {
        if (localName.equals("item"))
        {
            this.data.parseItem(attributes);
        }
        else if (localName.equals("keyframe"))
        {
            this.data.parseKeyframe(attributes);
        }
        else if (localName.equals("action"))
        {
            this.data.parseAction(attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String name)
    {
        // finishItems runs when the items element closes, after every nested element has been
        // parsed. A document without that element never triggers it.
        if (localName.equals("items"))
        {
            this.data.finishItems();
        }
    }
}

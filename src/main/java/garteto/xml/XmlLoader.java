/*
 * Reads an XML file through libGDX's file layer with a SAX parser. loadFrom stores the file name
 * and target ItemsData and then calls read. read builds a namespace-aware parser, attaches an
 * ItemXmlHandler and parses the stream. Calling read directly needs those two fields set first, as
 * loadFrom does.
 */
package garteto.xml;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import garteto.birdgame.ItemsData;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Loads one XML file with a SAX parser and hands its elements to an ItemXmlHandler that fills the
 * given ItemsData.
 */
public class XmlLoader
{
    private ItemsData data;
    private String fileName;

    public void read(FileType fileType) throws IOException,
                                                ParserConfigurationException,
                                                SAXException {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // Namespace awareness makes SAX fill localName, which ItemXmlHandler matches on.
        spf.setNamespaceAware(true);
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        InputStream is = Gdx.files.getFileHandle(fileName,fileType).read();
        xr.setContentHandler(new ItemXmlHandler(data));
        // external entities are never loaded
        xr.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                // Each external entity reference resolves to empty text, so parsing continues
                // without reading it.
                return new InputSource(new StringReader(""));
            }
        });
        try {
            xr.parse(new InputSource(new BufferedInputStream(is)));
        } finally {
            // The stream is closed even when parsing throws; the exception still reaches the
            // caller.
            is.close();
        }
    }

    public void loadFrom(String fileName, ItemsData data,FileType fileType) throws IOException,
                                                               ParserConfigurationException,
                                                               SAXException {
        this.fileName = fileName;
        this.data = data;
        this.read(fileType);
    }
}

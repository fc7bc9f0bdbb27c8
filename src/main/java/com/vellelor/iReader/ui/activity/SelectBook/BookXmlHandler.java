package com.vellelor.iReader.ui.activity.SelectBook;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the starter-book categories shipped in raw/internal_books:
 * {@code <Category gender="male|female|secret" title="..."><Item id name type file_name download_url/></Category>}.
 * Nothing is added when the server's list has already arrived.
 */
class BookXmlHandler extends DefaultHandler {
    final SelectBookActivity activity;
    private boolean skip;
    private String gender;
    private BookCategory category;

    BookXmlHandler(SelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startDocument() {
        skip = activity.hasBookData();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (skip) {
            return;
        }
        String name = localName.length() > 0 ? localName : qName;
        if ("Category".equals(name)) {
            category = new BookCategory();
            category.title = attributes.getValue("title");
            gender = attributes.getValue("gender");
        } else if ("Item".equals(name) && category != null) {
            BookInfo book = new BookInfo();
            book.id = parseInt(attributes.getValue("id"));
            book.type = parseInt(attributes.getValue("type"));
            book.name = attributes.getValue("name");
            book.fileName = attributes.getValue("file_name");
            book.downloadUrl = attributes.getValue("download_url");
            category.books.add(book);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = localName.length() > 0 ? localName : qName;
        if ("Category".equals(name) && category != null) {
            activity.addCategory(gender, category);
            category = null;
        }
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

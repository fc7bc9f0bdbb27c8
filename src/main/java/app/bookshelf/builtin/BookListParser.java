/*
 * SAX handler that fills the owning manager while the built-in book list is parsed. The first
 * attribute of the resources element gives the list version, and each Book element starts a new
 * BookInfo. The child elements set its fields from their first attribute, and the end of a Book
 * appends it to the owner's list. Elements are matched by local name, so the parser must be
 * namespace aware.
 */
package app.bookshelf.builtin;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import app.bookmodel.BookInfo;
import app.image.StringUtils;

class BookListParser extends DefaultHandler {
    private BookInfo currentBook;
    final BuiltInBookManager owner;

    BookListParser(BuiltInBookManager owner) {
        this.owner = owner;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri)
            throws SAXException {
        super.startPrefixMapping(prefix, uri);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Most elements carry their value in the first attribute. For an element with no
        // attributes this is null, and parseInt on null or non-numeric text throws, which ends the
        // whole parse.
        String value = attributes.getValue(0);
        if (localName.equals("resources")) {
            owner.bookListVersion = Integer.parseInt(value);
        } else if (localName.equals("Book")) {
            currentBook = new BookInfo();
            currentBook.fileName = value;
            // The second attribute is the selected flag. When it is "1", the book's file name is
            // what gets added to selectedBookFiles.
            if (attributes.getLength() >= 2) {
                String key = attributes.getValue(1);
                currentBook.selected = key;
                if (currentBook.selected.equals("1")) {
                    owner.selectedBookFiles.add(currentBook.fileName);
                }
            }
            // Unlike the selected flag, the resource type is read by attribute name, so it may sit
            // at any position. When it is missing or empty, resType keeps its default.
            String typeValue = attributes.getValue("resType");
            if (!StringUtils.isEmpty(typeValue)) {
                currentBook.resType = Integer.parseInt(typeValue);
            }
        } else if (localName.equals("BookDisplay")) {
            // Child elements write into the most recently started Book, so they are expected to
            // appear inside it.
            currentBook.display = Integer.parseInt(value);
        } else if (localName.equals("BookId")) {
            currentBook.bookId = value;
        } else if (localName.equals("BookResPath")) {
            currentBook.resPath = value;
        } else if (localName.equals("BookInstenalCoverName")) {
            currentBook.coverName = value;
        } else if (localName.equals("ResourceId")) {
            currentBook.resourceId = Integer.parseInt(value);
        } else if (localName.equals("ResourceName")) {
            currentBook.resourceName = value;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        // The entry is appended only at the Book end tag, after all its children have set their
        // fields.
        if (localName.equals("Book")) {
            owner.bookEntries.add(currentBook);
        }
    }
}

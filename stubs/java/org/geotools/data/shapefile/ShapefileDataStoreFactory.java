/*
 * Stand-in for GeoTools' gt-shapefile module, which Maven Central does not serve. Found through
 * DataStoreFinder with a "url" to a .shp file (a file or a classpath resource): reads its points,
 * polylines and polygons and the CRS of the .prj beside it into GeoTools' own MemoryDataStore, with
 * one feature type named after the file and the geometry attribute "the_geom". The .dbf is not read.
 */
package org.geotools.data.shapefile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFactorySpi;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.referencing.CRS;
import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.FactoryException;

public class ShapefileDataStoreFactory implements DataStoreFactorySpi {
    public static final Param URLP = new Param("url", URL.class, "url to a .shp file", true);

    private static final GeometryFactory FACTORY = new GeometryFactory();

    @Override
    public DataStore createDataStore(Map<String, ?> params) throws IOException {
        URL url = (URL) URLP.lookUp(params);
        String shp = url.toExternalForm();
        String typeName = shp.substring(shp.lastIndexOf('/') + 1, shp.length() - 4);
        ByteBuffer bytes = ByteBuffer.wrap(read(url));

        SimpleFeatureTypeBuilder typeBuilder = new SimpleFeatureTypeBuilder();
        typeBuilder.setName(typeName);
        try {
            typeBuilder.setCRS(CRS.parseWKT(new String(read(new URL(shp.substring(0, shp.length() - 4) + ".prj")), StandardCharsets.UTF_8)));
        } catch (FileNotFoundException e) {
            // no .prj: the features have no CRS
        } catch (FactoryException e) {
            throw new IOException("Unable to read the CRS of '" + shp + "'", e);
        }
        typeBuilder.add("the_geom", geometryClass(bytes.order(ByteOrder.LITTLE_ENDIAN).getInt(32)));
        SimpleFeatureType type = typeBuilder.buildFeatureType();

        MemoryDataStore store = new MemoryDataStore();
        store.createSchema(type);
        SimpleFeatureBuilder featureBuilder = new SimpleFeatureBuilder(type);
        // Records follow the 100-byte header, each a big-endian number and length (in 16-bit words)
        // then its little-endian content.
        for (int position = 100; position + 8 <= bytes.limit(); ) {
            int length = bytes.order(ByteOrder.BIG_ENDIAN).getInt(position + 4) * 2;
            ByteBuffer record = bytes.slice(position + 8, length).order(ByteOrder.LITTLE_ENDIAN);
            Geometry geometry = readShape(record);
            if (geometry != null) {
                store.addFeature(featureBuilder.buildFeature(null, new Object[]{geometry}));
            }
            position += 8 + length;
        }
        return store;
    }

    private static byte[] read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Shape types 1, 3, 5 and 8, with their Z (+10) and M (+20) forms read in two dimensions.
     */
    private static Class<? extends Geometry> geometryClass(int shapeType) throws IOException {
        switch (shapeType % 10) {
            case 1: return Point.class;
            case 3: return MultiLineString.class;
            case 5: return MultiPolygon.class;
            case 8: return MultiPoint.class;
            default: throw new IOException("Unsupported shape type " + shapeType);
        }
    }

    private static Geometry readShape(ByteBuffer record) {
        int shapeType = record.getInt(0);
        if (shapeType == 0) {
            return null;
        }
        if (shapeType % 10 == 1) {
            return FACTORY.createPoint(new Coordinate(record.getDouble(4), record.getDouble(12)));
        }
        if (shapeType % 10 == 8) {
            return FACTORY.createMultiPointFromCoords(coordinates(record, 40, record.getInt(36)));
        }
        int numParts = record.getInt(36);
        int numPoints = record.getInt(40);
        int points = 44 + 4 * numParts;
        List<Coordinate[]> parts = new ArrayList<>();
        for (int i = 0; i < numParts; i++) {
            int start = record.getInt(44 + 4 * i);
            int end = i + 1 < numParts ? record.getInt(44 + 4 * (i + 1)) : numPoints;
            parts.add(coordinates(record, points + 16 * start, end - start));
        }
        if (shapeType % 10 == 3) {
            return FACTORY.createMultiLineString(parts.stream().map(FACTORY::createLineString).toArray(LineString[]::new));
        }
        return polygons(parts);
    }

    private static Coordinate[] coordinates(ByteBuffer record, int offset, int count) {
        Coordinate[] coordinates = new Coordinate[count];
        for (int i = 0; i < count; i++) {
            coordinates[i] = new Coordinate(record.getDouble(offset + 16 * i), record.getDouble(offset + 16 * i + 8));
        }
        return coordinates;
    }

    /**
     * Clockwise rings are shells, counter-clockwise ones holes of the shell that covers them.
     */
    private static MultiPolygon polygons(List<Coordinate[]> rings) {
        List<LinearRing> shells = new ArrayList<>();
        List<LinearRing> holes = new ArrayList<>();
        for (Coordinate[] ring : rings) {
            (Orientation.isCCW(ring) ? holes : shells).add(FACTORY.createLinearRing(ring));
        }
        Polygon[] polygons = new Polygon[shells.size()];
        for (int i = 0; i < polygons.length; i++) {
            Polygon outline = FACTORY.createPolygon(shells.get(i));
            polygons[i] = FACTORY.createPolygon(shells.get(i),
                    holes.stream().filter(outline::covers).toArray(LinearRing[]::new));
        }
        return FACTORY.createMultiPolygon(polygons);
    }

    @Override
    public DataStore createNewDataStore(Map<String, ?> params) {
        // Always throws here, unlike GeoTools' factory, which creates a new, writable shapefile
        // store.
        throw new UnsupportedOperationException("Shapefiles are read only");
    }

    @Override
    public String getDisplayName() {
        return "Shapefile";
    }

    @Override
    public String getDescription() {
        return "ESRI(tm) shapefiles (*.shp), read only";
    }

    @Override
    public Param[] getParametersInfo() {
        // Only the url parameter is listed, unlike GeoTools' factory, which also lists options
        // such as the charset and the namespace.
        return new Param[]{URLP};
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
